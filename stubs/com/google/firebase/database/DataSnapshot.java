/*
 * Small working replacement for the Firebase Realtime Database client (see FirebaseDatabase): the value at a path
 * when it was read.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /**
     * The value as the class: a String, a number, a Boolean, or an object whose fields are filled
     * from the children of the same names.
     */
    public <T> T getValue(Class<T> valueType) {
        return convert(value, valueType);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map)
            for (Object child : ((Map<?, ?>) value).values())
                children.add(new DataSnapshot(child));
        return children;
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object value, Class<T> type) {
        if (value == null)
            return null;
        if (type == Integer.class || type == int.class)
            return (T) Integer.valueOf(((Number) value).intValue());
        if (type == Long.class || type == long.class)
            return (T) Long.valueOf(((Number) value).longValue());
        if (type == Double.class || type == double.class)
            return (T) Double.valueOf(((Number) value).doubleValue());
        // A value asked for as Boolean comes back uncast here, so a non-Boolean fails later with
        // ClassCastException, where the Firebase client throws a DatabaseException.
        if (type == Boolean.class || type == boolean.class || type.isInstance(value))
            return (T) value;
        if (!(value instanceof Map))
            throw new IllegalArgumentException("Cannot read " + value + " as " + type.getName());
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            Map<?, ?> children = (Map<?, ?>) value;
            // Every non-static field declared on the class is filled, private ones included, while
            // the Firebase client fills only public fields and setters; fields of superclasses
            // stay unset here.
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !children.containsKey(field.getName()))
                    continue;
                field.setAccessible(true);
                field.set(object, convert(children.get(field.getName()), field.getType()));
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot read " + type.getName(), e);
        }
    }
}
