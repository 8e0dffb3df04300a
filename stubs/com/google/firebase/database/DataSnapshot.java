/* In-memory replacement for Firebase Realtime Database (not served in any registry). */
package com.google.firebase.database;

/**
 * A node's value at one moment; null when the node has none.
 */
public final class DataSnapshot {
    private final Object value;

    public DataSnapshot(Object value) {
        this.value = value;
    }

    // Nullable, as in the real SDK: Kotlin callers then get Any? and a missing node reads "null".
    @androidx.annotation.Nullable
    public Object getValue() {
        // Unchanged; the SDK reads integers back as Long.
        return value;
    }
}
