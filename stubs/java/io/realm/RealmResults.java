// Stand-in for the Realm database's RealmResults: the read-only list of stored objects a query matched.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    /** A sorted copy, by the first field, then the next on ties; nulls come first in ascending order. */
    RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length == 0 || fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        Comparator<E> order = null;
        for (int i = 0; i < fieldNames.length; i++) {
            final Field field = Realm.field(clazz, fieldNames[i]);
            Comparator<E> byField = (a, b) -> compare(Realm.read(field, a), Realm.read(field, b));
            if (sortOrders[i] == Sort.DESCENDING) {
                byField = byField.reversed();
            }
            order = order == null ? byField : order.thenComparing(byField);
        }
        List<E> sorted = new ArrayList<>(rows);
        sorted.sort(order);
        return new RealmResults<>(realm, clazz, sorted);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable) a).compareTo(b);
    }

    /** Deletes the matched objects from the store; this list is empty afterwards. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean deleted = realm.remove(clazz, rows);
        rows.clear();
        return deleted;
    }
}
