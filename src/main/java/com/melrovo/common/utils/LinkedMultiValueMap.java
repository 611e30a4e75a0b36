package com.melrovo.common.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MultiValueMap whose keys keep the order in which they were first added.
 */
public class LinkedMultiValueMap<K, V> implements MultiValueMap<K, V> {

    private final Map<K, List<V>> map = new LinkedHashMap<>();

    @Override
    public void add(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    @Override
    public List<V> getValues(K key) {
        return map.get(key);
    }

    @Override
    public Set<K> keySet() {
        return map.keySet();
    }
}
