/*
 * Small working replacement for the Firebase Realtime Database client (see FirebaseDatabase): a path in the tree.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Keys are split on slashes and empty ones dropped, with no check for the characters Firebase
     * forbids in keys ('.', '#', '$', '[', ']'), which the real client rejects with an exception.
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/"))
            if (!key.isEmpty())
                childPath.add(key);
        return new DatabaseReference(database, childPath);
    }

    /**
     * Writes the value here, replacing what was here; null removes it. An object is written as
     * the map of its fields.
     */
    public void setValue(Object value) {
        database.set(path, toStored(value));
    }

    /**
     * Tells the listener once of the value here.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        database.read(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(database.get(path)));
            }
        });
    }

    private static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean)
            return value;
        if (value instanceof Float || value instanceof Double)
            return ((Number) value).doubleValue();
        if (value instanceof Number)
            return ((Number) value).longValue();
        TreeMap<String, Object> children = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                if (entry.getValue() != null)
                    children.put(String.valueOf(entry.getKey()), toStored(entry.getValue()));
            return children;
        }
        try {
            // Private fields are written too here, unlike the Firebase client, which writes only
            // public fields and getters.
            for (Field field : value.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || field.isSynthetic())
                    continue;
                field.setAccessible(true);
                Object child = field.get(value);
                if (child != null)
                    children.put(field.getName(), toStored(child));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot store " + value.getClass().getName(), e);
        }
        return children;
    }
}
