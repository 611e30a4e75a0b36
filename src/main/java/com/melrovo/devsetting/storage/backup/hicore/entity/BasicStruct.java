package com.melrovo.devsetting.storage.backup.hicore.entity;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * A packed little-endian C struct of the HiCore database, read by reflection. The public fields
 * named by fieldsList(), in that order, make up the layout: Integer is 4 bytes, Short 2, Byte 1,
 * Byte[] and BasicStruct[] have @ArraySize elements, a BasicStruct field is nested, and @Choice
 * fields form a union.
 */
public abstract class BasicStruct {

    public BasicStruct() {
    }

    /**
     * Names of the fields in their order in the C struct.
     */
    public abstract List<String> fieldsList();

    /**
     * Size of the struct in bytes.
     */
    public int size() {
        try {
            int size = 0;
            List<String> names = fieldsList();
            for (int i = 0; i < names.size(); ) {
                int end = unionEnd(names, i);
                int max = 0;
                for (int j = i; j < end; j++) {
                    max = Math.max(max, sizeOf(getClass().getField(names.get(j))));
                }
                size += max;
                i = end;
            }
            return size;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fills the fields from data, starting at offset.
     *
     * @return the offset just after the struct
     * @throws IndexOutOfBoundsException when data ends before the struct
     */
    public int parse(byte[] data, int offset) throws ReflectiveOperationException {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        List<String> names = fieldsList();
        int pos = offset;
        for (int i = 0; i < names.size(); ) {
            int end = unionEnd(names, i);
            int max = 0;
            for (int j = i; j < end; j++) {
                Field field = getClass().getField(names.get(j));
                max = Math.max(max, sizeOf(field));
                Choice choice = field.getAnnotation(Choice.class);
                if (choice == null || isChosen(choice)) {
                    field.set(this, read(field, buffer, data, pos));
                }
            }
            pos += max;
            i = end;
        }
        return pos;
    }

    /**
     * Text of a zero-terminated byte field, or null for a missing or empty array.
     */
    public static String getString(Byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        byte[] str = new byte[bytes.length];
        int length = 0;
        while (length < bytes.length && bytes[length] != 0) {
            str[length] = bytes[length];
            length++;
        }
        return new String(str, 0, length, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(getClass().getSimpleName()).append('{');
        for (String name : fieldsList()) {
            Object value;
            try {
                value = getClass().getField(name).get(this);
            } catch (ReflectiveOperationException e) {
                value = e;
            }
            if (value instanceof Byte[]) {
                value = getString((Byte[]) value);
            } else if (value instanceof Object[]) {
                value = Arrays.toString((Object[]) value);
            }
            builder.append(name).append('=').append(value).append(", ");
        }
        return builder.append('}').toString();
    }

    /**
     * Index after the run of @Choice fields that share the discriminator of field i, or i + 1.
     */
    private int unionEnd(List<String> names, int i) throws NoSuchFieldException {
        Choice choice = getClass().getField(names.get(i)).getAnnotation(Choice.class);
        int end = i + 1;
        while (choice != null && end < names.size()) {
            Choice next = getClass().getField(names.get(end)).getAnnotation(Choice.class);
            if (next == null || !next.fieldName().equals(choice.fieldName())) {
                break;
            }
            end++;
        }
        return end;
    }

    private boolean isChosen(Choice choice) throws ReflectiveOperationException {
        Object key = getClass().getField(choice.fieldName()).get(this);
        if (!choice.matchStr().isEmpty()) {
            return key instanceof Byte[] && choice.matchStr().equals(getString((Byte[]) key));
        }
        return key instanceof Number && ((Number) key).intValue() == choice.match();
    }

    private static int sizeOf(Field field) throws ReflectiveOperationException {
        Class<?> type = field.getType();
        if (type.isArray()) {
            return field.getAnnotation(ArraySize.class).size() * sizeOf(type.getComponentType());
        }
        return sizeOf(type);
    }

    private static int sizeOf(Class<?> type) throws ReflectiveOperationException {
        if (type == Integer.class) {
            return 4;
        } else if (type == Short.class) {
            return 2;
        } else if (type == Byte.class) {
            return 1;
        }
        return ((BasicStruct) type.getDeclaredConstructor().newInstance()).size();
    }

    private static Object read(Field field, ByteBuffer buffer, byte[] data, int pos)
            throws ReflectiveOperationException {
        Class<?> type = field.getType();
        if (!type.isArray()) {
            return read(type, buffer, data, pos);
        }
        Class<?> element = type.getComponentType();
        int count = field.getAnnotation(ArraySize.class).size();
        int step = sizeOf(element);
        Object array = Array.newInstance(element, count);
        for (int i = 0; i < count; i++) {
            Array.set(array, i, read(element, buffer, data, pos + i * step));
        }
        return array;
    }

    private static Object read(Class<?> type, ByteBuffer buffer, byte[] data, int pos)
            throws ReflectiveOperationException {
        if (type == Integer.class) {
            return buffer.getInt(pos);
        } else if (type == Short.class) {
            return buffer.getShort(pos);
        } else if (type == Byte.class) {
            return buffer.get(pos);
        }
        BasicStruct struct = (BasicStruct) type.getDeclaredConstructor().newInstance();
        struct.parse(data, pos);
        return struct;
    }
}
