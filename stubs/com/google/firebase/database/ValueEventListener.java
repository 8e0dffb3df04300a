/* In-memory replacement for Firebase Realtime Database (not served in any registry). */
package com.google.firebase.database;

/**
 * Told of a node's value at registration and on each change.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
