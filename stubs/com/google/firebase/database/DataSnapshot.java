package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database's DataSnapshot (the database is a server no registry
 * here serves): the key and the value a node had when the event was made.
 */
public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * A String, Long, Double or Boolean; a node comes back as a Map, or as a List when its keys
     * are 0, 1, 2...; null when nothing is stored here.
     */
    public Object getValue() {
        return ClassMapper.toJava(value);
    }

    /**
     * Fills a new object of the class through its public setters and fields, numbers converted to
     * their types; stored keys the class lacks are skipped.
     */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(ClassMapper.convert(value, valueType));
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> child : ClassMapper.children(value).entrySet()) {
            children.add(new DataSnapshot(child.getKey(), child.getValue()));
        }
        return children;
    }
}
