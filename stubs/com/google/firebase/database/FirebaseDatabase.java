/* In-memory replacement for Firebase Realtime Database (not served in any registry). */
package com.google.firebase.database;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One shared database holding each node's value and listeners by path.
 */
public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final Map<String, Object> values = new HashMap<>();
    final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        // Path unnormalized, unlike the SDK: "a/" and "a" differ here.
        return new DatabaseReference(this, path);
    }
}
