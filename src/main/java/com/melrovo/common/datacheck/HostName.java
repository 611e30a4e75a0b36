/*
 * Marks a String field that CmdDataCheck accepts when InetAddress can resolve it, checked only
 * while the key equals lock.
 */
package com.melrovo.common.datacheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface HostName {
    String description() default "";
    String lock() default "";
}
