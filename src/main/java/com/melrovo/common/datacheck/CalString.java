/*
 * Same shape as Cal: a runtime field annotation whose lock string defaults to empty.
 */
package com.melrovo.common.datacheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @function: 字段注解，标注是否做校验。
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CalString {
    String lock() default "";
}
