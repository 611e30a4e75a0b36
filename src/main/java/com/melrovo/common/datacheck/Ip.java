/*
 * Marks a String field that must be a dotted four-part IPv4 address; lock may list several
 * comma-separated keys.
 */
package com.melrovo.common.datacheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Ip {
    String description() default "";
    String lock() default "";
}
