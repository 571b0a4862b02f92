// Stand-in for the Realm database's Realm: an in-memory object store with no native code. Every Realm of one
// configuration shares one store, so an object written through one instance is found by another. Stored
// ("managed") objects are the instances queries return; copyFromRealm gives detached copies. A write
// transaction holds the store's lock and is rolled back if its Transaction throws.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Any thread can use an instance here. Realm's own instances throw IllegalStateException when used
 * from a thread other than the one that opened them.
 */
public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);

        class Callback {
            public void onSuccess() {
            }
        }

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** The rows of one configuration, by model class, in insertion order. */
    private static final class Store {
        final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();
        Map<Class<?>, List<RealmObject>> savedTables;
        Map<RealmObject, RealmObject> savedValues;
        int openInstances;
    }

    private static boolean initialized;
    private static RealmConfiguration defaultConfiguration;
    /**
     * These stores live only in this process's memory, so nothing survives a restart. Realm itself
     * keeps each configuration's data in a file.
     */
    private static final Map<String, Store> stores = new HashMap<>();
    private static ExecutorService asyncExecutor;

    private final RealmConfiguration configuration;
    private final Store store;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (stores) {
            Store s = stores.get(configuration.getName());
            if (s == null) {
                s = new Store();
                stores.put(configuration.getName(), s);
            }
            s.openInstances++;
            store = s;
        }
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (!initialized) {
            initialized = true;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /**
     * Each call here builds a new instance. Realm itself hands back the thread's cached instance
     * and counts references.
     */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            if (defaultConfiguration == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            configuration = defaultConfiguration;
        }
        return new Realm(configuration);
    }

    /** Drops every object stored under the configuration; all its instances must be closed first. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (stores) {
            Store s = stores.get(configuration.getName());
            if (s != null && s.openInstances > 0) {
                throw new IllegalStateException("It's not allowed to delete the Realm of an open instance; close() all instances first: " + configuration.getName());
            }
            return stores.remove(configuration.getName()) != null;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        synchronized (store) {
            store.savedTables = new HashMap<>();
            store.savedValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : store.tables.entrySet()) {
                store.savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmObject row : table.getValue()) {
                    store.savedValues.put(row, copy(row));
                }
            }
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        synchronized (store) {
            store.savedTables = null;
            store.savedValues = null;
        }
        store.writeLock.unlock();
    }

    /** Puts back the rows and field values the store had when the transaction began. */
    private void rollback() {
        synchronized (store) {
            store.tables.clear();
            for (Map.Entry<Class<?>, List<RealmObject>> table : store.savedTables.entrySet()) {
                store.tables.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
            for (Map.Entry<RealmObject, RealmObject> saved : store.savedValues.entrySet()) {
                copyFields(saved.getValue(), saved.getKey());
            }
            store.savedTables = null;
            store.savedValues = null;
        }
        store.writeLock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (store.writeLock.isHeldByCurrentThread()) {
                rollback();
            }
            throw e;
        }
        commitTransaction();
    }

    /**
     * This returns nothing, while Realm's executeTransactionAsync returns a RealmAsyncTask that
     * can cancel the transaction.
     */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * Returns at once. On a Looper thread the transaction runs later on that Looper, and the callbacks
     * with it; elsewhere it runs on a background thread, and callbacks are refused.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Looper looper = Looper.myLooper();
        if (looper == null && (onSuccess != null || onError != null)) {
            throw new IllegalStateException("Async transaction callbacks need a thread with a Looper.");
        }
        final RealmConfiguration config = configuration;
        Runnable work = () -> {
            Throwable failure = null;
            Realm realm = new Realm(config);
            try {
                realm.executeTransaction(transaction);
            } catch (Throwable e) {
                failure = e;
            } finally {
                realm.close();
            }
            if (failure == null) {
                if (onSuccess != null) {
                    onSuccess.onSuccess();
                }
            } else if (onError != null) {
                onError.onError(failure);
            } else {
                Log.e("Realm", "Async transaction failed", failure);
            }
        };
        // Realm itself runs the transaction on a background thread and posts only the callbacks to
        // the Looper. Here the Looper thread runs the transaction too, so a long write blocks that
        // thread.
        if (looper != null) {
            new Handler(looper).post(work);
        } else {
            asyncExecutor().execute(work);
        }
    }

    private static synchronized ExecutorService asyncExecutor() {
        if (asyncExecutor == null) {
            asyncExecutor = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "realm-async-transaction");
                thread.setDaemon(true);
                return thread;
            });
        }
        return asyncExecutor;
    }

    /** Inserts a copy of the object, or copies its fields onto the stored row with the same primary key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Field key = primaryKey(object.getClass());
        synchronized (store) {
            List<RealmObject> table = table(object.getClass());
            for (RealmObject row : table) {
                if (row == object) {
                    return object;
                }
            }
            Object keyValue = read(key, object);
            for (RealmObject row : table) {
                if (RealmQuery.sameValue(read(key, row), keyValue)) {
                    copyFields(object, row);
                    @SuppressWarnings("unchecked") E managed = (E) row;
                    return managed;
                }
            }
            // Only the top object is copied here. Fields that point at other model objects keep
            // pointing at the caller's instances, while Realm copies linked objects into the store
            // as well.
            E managed = copy(object);
            table.add(managed);
            return managed;
        }
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        checkOpen();
        if (object == null || !isManaged(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        synchronized (store) {
            // This copy is shallow. Realm's copyFromRealm also detaches linked objects, to a depth
            // that by default has no limit.
            return copy(object);
        }
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        synchronized (store) {
            store.tables.remove(clazz);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    /** Closing a Realm in a write transaction rolls the transaction back. */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (store.writeLock.isHeldByCurrentThread()) {
            rollback();
        }
        closed = true;
        synchronized (stores) {
            store.openInstances--;
        }
    }

    // ---- used by RealmQuery and RealmResults ----

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** A snapshot of the stored rows of the class, in insertion order. */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> rows(Class<E> clazz) {
        // The rows handed out are the stored instances themselves. Setting a field on one outside
        // a transaction changes the store without any check, whereas Realm's managed objects throw
        // IllegalStateException for writes outside a transaction.
        synchronized (store) {
            return new ArrayList<>((List<E>) (List<?>) table(clazz));
        }
    }

    boolean remove(Class<?> clazz, List<? extends RealmObject> rows) {
        Set<RealmObject> doomed = Collections.newSetFromMap(new IdentityHashMap<>());
        doomed.addAll(rows);
        synchronized (store) {
            return table(clazz).removeIf(doomed::contains);
        }
    }

    private boolean isManaged(RealmObject object) {
        synchronized (store) {
            for (RealmObject row : table(object.getClass())) {
                if (row == object) {
                    return true;
                }
            }
            return false;
        }
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = store.tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            store.tables.put(clazz, table);
        }
        return table;
    }

    /** The stored fields of a model class: its non-static, non-transient fields below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.getSimpleName());
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field field : fields(from.getClass())) {
                field.set(to, field.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A RealmObject needs a no-argument constructor: " + object.getClass().getName(), e);
        }
    }
}
