// Stand-in for the Realm database's RealmObject: the base class of stored model classes. The in-memory
// io.realm stand-in reads and copies the subclass's fields by reflection, so this class holds nothing.
package io.realm;

public abstract class RealmObject {
}
