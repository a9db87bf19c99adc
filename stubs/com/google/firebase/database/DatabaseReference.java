/*
 * Stand-in for a Firebase Realtime Database location (see FirebaseDatabase).
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DatabaseReference extends Query {

    private static long lastPushTime;

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path);
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    public DatabaseReference child(String path) {
        List<String> childPath = new ArrayList<>(this.path);
        childPath.addAll(split(path));
        return new DatabaseReference(db, childPath);
    }

    /** A child with a new key that sorts after every key that push made before. */
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            // Keys here are a dash and 19 digits of milliseconds, unlike Firebase's 20-character
            // push IDs, which add random characters after a timestamp.
            lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime + 1);
            return child(String.format(Locale.ROOT, "-%019d", lastPushTime));
        }
    }

    public Task<Void> setValue(Object value) {
        db.write(path, Collections.singletonMap("", value));
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> values) {
        db.write(path, values);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
