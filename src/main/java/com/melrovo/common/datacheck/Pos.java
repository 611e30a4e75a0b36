/*
 * Declares a runtime-visible field annotation with four independent flags X, Y, W and H, each
 * false unless set, and a lock string.
 */
package com.melrovo.common.datacheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据检查注解：
 * 位置信息检查X,Y,W,H是否小于0，是否锁定
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Pos {
    boolean X() default false;
    boolean Y() default false;
    boolean W() default false;
    boolean H() default false;
    String lock() default "";
}
