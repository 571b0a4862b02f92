// Stand-in for the Realm database's @PrimaryKey: marks the field copyToRealmOrUpdate matches rows by.
// Kept at run time because the in-memory io.realm stand-in finds the field by reflection.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
