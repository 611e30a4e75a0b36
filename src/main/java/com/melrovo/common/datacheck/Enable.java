/*
 * Marks a boolean field; when it is false, CmdDataCheck skips the comma-separated field names in
 * value, or every field for "all".
 */
package com.melrovo.common.datacheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Enable {
    String description() default "";

    //所标注字段为false时，不校验此处列出的字段（逗号分隔）
    String value() default "";
}
