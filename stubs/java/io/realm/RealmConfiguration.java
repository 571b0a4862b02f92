// Stand-in for the Realm database's RealmConfiguration: names the in-memory store that Realm instances share.
package io.realm;

public class RealmConfiguration {
    private final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    public static class Builder {
        public Builder() {
            if (!Realm.isInitialized()) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        // The store lives in memory and has no schema versions, so there is never a migration to skip.
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            // Every configuration built here gets the fixed name default.realm, which is also
            // Realm's default name, but unlike Realm's builder this one has no name() method to
            // choose another.
            return new RealmConfiguration("default.realm");
        }
    }
}
