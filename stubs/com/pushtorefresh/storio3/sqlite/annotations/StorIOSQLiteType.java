// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This annotation marks a class
// stored in one table; no processor reads it here, the project's own resolvers do the mapping.
package com.pushtorefresh.storio3.sqlite.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface StorIOSQLiteType {

    /** The table that holds the objects of the class. */
    String table();

    /** Whether a class with the table's name and columns would be made. */
    boolean generateTableClass() default true;
}
