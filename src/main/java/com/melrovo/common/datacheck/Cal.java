/*
 * Field annotation kept at runtime so reflection can read it; lock defaults to an empty string.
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
public @interface Cal {
    String lock() default "";
}
