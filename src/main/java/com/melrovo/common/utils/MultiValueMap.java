package com.melrovo.common.utils;

import java.util.List;
import java.util.Set;

/**
 * A map that keeps a list of values per key.
 */
public interface MultiValueMap<K, V> {

    /**
     * Appends value to the list of key.
     */
    void add(K key, V value);

    /**
     * The values added for key in order, or null for a key never added.
     */
    List<V> getValues(K key);

    Set<K> keySet();
}
