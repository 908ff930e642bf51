// Stand-in for ActiveAndroid's com.activeandroid.annotation.Table (the library is not served by the registry).
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the SQLite table a Model subclass is stored in. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String DEFAULT_ID_NAME = "Id";

    String name();

    /** Name of the INTEGER PRIMARY KEY column that getId() reads. */
    String id() default DEFAULT_ID_NAME;
}
