/*
 * Stand-in for the Firebase Realtime Database client and its server: one tree held in memory for
 * the whole process. Writes change it at once and return Tasks that have succeeded; listeners get
 * their data later on the main thread, first when they are added and again after each write that
 * changes what their query covers.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private Map<String, Object> root = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** The value at path: a Map for a node, else a String, Boolean, Long or Double; null where none. */
    synchronized Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Writes each value under its path below base (null removes), then tells the listeners. */
    synchronized void write(List<String> base, Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            List<String> path = new ArrayList<>(base);
            path.addAll(DatabaseReference.split(entry.getKey()));
            if (path.isEmpty()) {
                Object value = normalize(entry.getValue());
                root = value instanceof Map ? cast(value) : new TreeMap<String, Object>();
            } else {
                put(root, path, normalize(entry.getValue()));
            }
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            changed(registration);
        }
    }

    /** Sets the value at path below node, and drops the nodes that this leaves empty. */
    private static void put(Map<String, Object> node, List<String> path, Object value) {
        String key = path.get(0);
        if (path.size() == 1) {
            if (value == null) {
                node.remove(key);
            } else {
                node.put(key, value);
            }
            return;
        }
        Object child = node.get(key);
        if (!(child instanceof Map)) {
            if (value == null) {
                return;
            }
            child = new TreeMap<String, Object>();
            node.put(key, child);
        }
        put(cast(child), path.subList(1, path.size()), value);
        if (((Map<?, ?>) child).isEmpty()) {
            node.remove(key);
        }
    }

    /** A copy of value as the tree holds it: maps of Strings, Booleans, Longs and Doubles. */
    static Object normalize(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    copy.put(String.valueOf(entry.getKey()), child);
                }
            }
            return copy.isEmpty() ? null : copy;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double) {
            return value;
        }
        throw new DatabaseException("Can't store a value of " + value.getClass());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object node) {
        return (Map<String, Object>) node;
    }

    synchronized void add(Query query, ValueEventListener listener, boolean single) {
        Registration registration = new Registration(query, listener, single);
        if (!single) {
            registrations.add(registration);
        }
        changed(registration);
    }

    synchronized void remove(ValueEventListener listener) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.listener == listener) {
                registrations.remove(registration);
            }
        }
    }

    /** Posts the query's data to the listener when it differs from what the listener last got. */
    private void changed(final Registration registration) {
        final Object data = registration.query.result();
        if (registration.delivered && Objects.equals(data, registration.last)) {
            return;
        }
        registration.delivered = true;
        registration.last = data;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (registration.single || registrations.contains(registration)) {
                    registration.listener.onDataChange(new DataSnapshot(registration.query.getRef(), data));
                }
            }
        });
    }

    private static class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean single;
        boolean delivered;
        Object last;

        Registration(Query query, ValueEventListener listener, boolean single) {
            this.query = query;
            this.listener = listener;
            this.single = single;
        }
    }
}
