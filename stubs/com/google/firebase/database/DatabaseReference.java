/* In-memory replacement for Firebase Realtime Database (not served in any registry). */
package com.google.firebase.database;

import java.util.ArrayList;

/**
 * A node of the database, found by its path.
 */
public final class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Registers the listener and reports the node's current value to it at once.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listeners.computeIfAbsent(path, k -> new ArrayList<>()).add(listener);
        // Synchronous here; the SDK delivers it later, on the main thread.
        listener.onDataChange(new DataSnapshot(database.values.get(path)));
        return listener;
    }

    /**
     * Stops reporting this path's changes to the listener.
     */
    public void removeEventListener(ValueEventListener listener) {
        database.listeners.computeIfAbsent(path, k -> new ArrayList<>()).remove(listener);
    }

    /**
     * Stores the value and reports it to every listener of this path.
     */
    public void setValue(Object value) {
        database.values.put(path, value);
        // Exact path only; the SDK also notifies ancestors' listeners.
        for (ValueEventListener listener : database.listeners.computeIfAbsent(path, k -> new ArrayList<>())) {
            listener.onDataChange(new DataSnapshot(value));
        }
    }
}
