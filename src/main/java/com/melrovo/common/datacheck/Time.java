/*
 * Declares a runtime-visible field annotation holding only lock and description strings, both
 * empty by default, with no format settings.
 */
package com.melrovo.common.datacheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据检查注解：
 * 正确时间格式数据检查注解，是否锁定
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Time {
    String lock() default "";
    String description() default "";
}
