// Stand-in for the Realm database's RealmQuery: filters the stored objects of one class by field values
// (read by reflection) and returns the matches, optionally sorted.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        fields.add(Realm.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        // The matches are copied once into a plain list, so later writes to the store do not show
        // in these results, unlike Realm, whose query results are live and follow later changes.
        List<E> matches = new ArrayList<>();
        for (E row : realm.rows(clazz)) {
            if (matches(row)) {
                matches.add(row);
            }
        }
        return new RealmResults<>(realm, clazz, matches);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public RealmResults<E> findAllSorted(String[] fieldNames, Sort[] sortOrders) {
        return findAll().sort(fieldNames, sortOrders);
    }

    private boolean matches(E row) {
        for (int i = 0; i < fields.size(); i++) {
            if (!sameValue(Realm.read(fields.get(i), row), values.get(i))) {
                return false;
            }
        }
        return true;
    }

    /** Equal values; numbers compare by value, so an int field matches an Integer or a Long. */
    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }
}
