// Stand-in for Firebase Realtime Database's DataSnapshot: the value at a path when it was read.
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(name) : null);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> names = ((JSONObject) value).keys(); names.hasNext(); ) {
                children.add(child(names.next()));
            }
        }
        return children;
    }

    /** A String, a Long for a whole number, a Double, or null, as Firebase gives them. */
    public Object getValue() {
        // A JSONObject comes back as is, where Firebase gives a Map.
        return value instanceof Integer ? Long.valueOf((Integer) value) : value;
    }
}
