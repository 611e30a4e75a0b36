/*
 * Declares a runtime-visible field annotation with min and max integer bounds, each defaulting to
 * 0, plus lock and description strings.
 */
package com.melrovo.common.datacheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据检查注解：
 * 最大值最小值判断注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Min_Max {
    int min() default 0;
    int max() default 0;
    String lock() default "";
    String description() default "";
}
