/*
 * Relates fields: type 1 rejects repeated ids, and type 2 compares each value with the object's
 * first type 2 value; no lock applies.
 */
package com.melrovo.common.datacheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Link 字段间关联
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Link {

    String description() default "";
    //type:1 检测重复值，type:2，结束时间大于点开始时间
    int type() default 0;

    //是否为开始时间
    boolean isBeginTime() default false;
}
