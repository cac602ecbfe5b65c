// Stand-in for Firebase Realtime Database, which is not served here and needs Google's server: a small
// in-process database, a tree of values seeded from stubs/firebase-seed.json, with the calls the app makes.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final JSONObject root;
    private final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    private int pushed;

    private FirebaseDatabase() {
        try (InputStream seed = FirebaseDatabase.class.getResourceAsStream("/firebase-seed.json")) {
            root = new JSONObject(new String(seed.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read firebase-seed.json", e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The value at a path ("" is the root), or null. */
    Object get(String path) {
        Object node = root;
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(name) : null;
            }
        }
        return node;
    }

    /** Stores a value (null removes it), then tells each listener at or above the path. */
    void set(String path, Object value) {
        String[] names = path.split("/");
        JSONObject node = root;
        try {
            for (int i = 0; i < names.length - 1; i++) {
                if (node.optJSONObject(names[i]) == null) {
                    node.put(names[i], new JSONObject());
                }
                node = node.getJSONObject(names[i]);
            }
            node.put(names[names.length - 1], value);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Cannot store " + value + " at " + path, e);
        }
        for (Map.Entry<ValueEventListener, String> entry : new ArrayList<>(listeners.entrySet())) {
            String listened = entry.getValue();
            if (listened.isEmpty() || path.equals(listened) || path.startsWith(listened + "/")) {
                entry.getKey().onDataChange(new DataSnapshot(get(listened)));
            }
        }
    }

    void listen(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        // Unlike Firebase, which calls listeners later on the main thread, this stub calls
        // onDataChange at once inside addValueEventListener, and set() likewise calls listeners
        // synchronously.
        listener.onDataChange(new DataSnapshot(get(path)));
    }

    void unlisten(ValueEventListener listener) {
        listeners.remove(listener);
    }

    synchronized String newKey() {
        // These keys are 13 digits of time plus a 6-digit count, unlike the 20-character push IDs
        // of Firebase, though both sort in creation order.
        return String.format("%013d%06d", System.currentTimeMillis(), pushed++);
    }
}
