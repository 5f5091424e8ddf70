/*
 * Small working replacement for the Firebase Realtime Database client (its server can't be had here, and the client
 * is not served): the database is an in-memory tree in this process, with only the members the app calls. Values
 * are kept as Firebase keeps them: String, Long, Double, Boolean, and maps of children in key order. A read is
 * answered on the main thread; while the database is offline, reads wait until it is online again.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    private final TreeMap<String, Object> root = new TreeMap<>();
    private final List<Runnable> waitingReads = new ArrayList<>();
    private boolean online = true;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null)
            instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    public synchronized void goOffline() {
        online = false;
    }

    public synchronized void goOnline() {
        online = true;
        for (Runnable read : waitingReads)
            answer(read);
        waitingReads.clear();
    }

    synchronized void read(Runnable read) {
        if (online)
            answer(read);
        else
            waitingReads.add(read);
    }

    private static void answer(Runnable read) {
        new Handler(Looper.getMainLooper()).post(read);
    }

    /**
     * A copy of the value at the path, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    synchronized Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map))
                return null;
            node = ((Map<String, Object>) node).get(key);
        }
        return copy(node);
    }

    /**
     * Puts the value (already in stored form) at the path, making the parents it needs; null
     * removes it.
     */
    @SuppressWarnings("unchecked")
    synchronized void set(List<String> path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map)
                root.putAll((Map<String, Object>) value);
            return;
        }
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            Object child = node.get(key);
            if (!(child instanceof Map)) {
                child = new TreeMap<String, Object>();
                node.put(key, child);
            }
            node = (Map<String, Object>) child;
        }
        String last = path.get(path.size() - 1);
        if (value == null)
            node.remove(last);
        else
            node.put(last, value);
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof Map))
            return node;
        TreeMap<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet())
            copy.put(entry.getKey(), copy(entry.getValue()));
        return copy;
    }
}
