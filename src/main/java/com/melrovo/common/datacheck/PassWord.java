/*
 * Declares a runtime-visible field annotation whose only element is a lock string, which is empty
 * unless set.
 */
package com.melrovo.common.datacheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据检查注解：
 * 比对密码是否一致，是否锁定
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PassWord {
    String lock() default "";
}
