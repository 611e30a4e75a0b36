/*
 * Marks an int field that CmdDataCheck reads as yyyymmdd; lock names the key under which it is
 * checked.
 */
package com.melrovo.common.datacheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Date {
    String description() default "";

    String lock() default "";
}
