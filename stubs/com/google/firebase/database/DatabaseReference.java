// Stand-in for Firebase Realtime Database's DatabaseReference: a path into the in-process FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path.isEmpty() ? name : path + "/" + name);
    }

    /** A new child under a key that no other push has given: a time, then a count. */
    public DatabaseReference push() {
        // Digits only, unlike Firebase's 20-character push IDs.
        return child(database.newKey());
    }

    public void setValue(Object value) {
        database.set(path, value);
    }

    /** Hands the listener the value at this path now, and again after each change at or under it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }
}
