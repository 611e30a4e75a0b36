/*
 * Declares a runtime-visible field annotation with a single lock string element that defaults to
 * empty.
 */
package com.melrovo.common.datacheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据检查注解：
 *
 * 端口号是否正确，是否锁定
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Port {
    String lock() default "";
}
