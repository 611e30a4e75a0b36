/*
 * Makes CmdDataCheck run a nested check on the field's object, array elements or List elements
 * when the key equals lock.
 */
package com.melrovo.common.datacheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Mark 是否向下递归
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Mark {
    String lock() default "";
}
