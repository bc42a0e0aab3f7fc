// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This annotation marks a field
// stored in one column; no processor reads it here, the project's own resolvers do the mapping.
package com.pushtorefresh.storio3.sqlite.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface StorIOSQLiteColumn {

    /** The column's name. */
    String name();

    /** Whether the column is the row key that updates and deletes match on. */
    boolean key() default false;
}
