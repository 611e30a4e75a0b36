package com.melrovo.devsetting.storage.backup.hicore.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Element count of a Byte[] or BasicStruct[] field of a BasicStruct, as in the C struct.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ArraySize {
    int size();
}
