/*
 * Declares a runtime-visible field annotation with a key flag that is false by default, and lock,
 * description and data strings that all default to empty.
 */
package com.melrovo.common.datacheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据检查注解：
 *
 * 数据非空，是否锁定
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Opt {
    boolean key() default false;
    String lock() default "";
    String description() default "";
    String data() default "";
}
