/*
 * Sets an inclusive lower bound in value for an int field, checked only while the current key
 * equals lock.
 */
package com.melrovo.common.datacheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Min_ {

    int value() default 0;
    String description() default "";
    String lock() default "";
}
