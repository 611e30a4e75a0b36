package com.melrovo.devsetting.storage.backup.hicore.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a member of a C union inside a BasicStruct. Listed fields in a row with the same
 * fieldName share one place, as large as the largest of them; only the member whose
 * discriminator field (read before it) equals match, or the text matchStr when that is set, is
 * read. The others stay null.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Choice {
    String fieldName();

    int match() default Integer.MIN_VALUE;

    String matchStr() default "";
}
