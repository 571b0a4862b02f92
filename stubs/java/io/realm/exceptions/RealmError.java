// Stand-in for the Realm database's RealmError: the unrecoverable error type callers catch.
package io.realm.exceptions;

/**
 * Only the no-argument constructor exists here, so this error carries no message, unlike Realm's
 * RealmError, which is made with a detail message.
 */
public class RealmError extends Error {
}
