/* In-memory replacement for Firebase Realtime Database (not served in any registry). */
package com.google.firebase.database;

/**
 * An error reported to ValueEventListener.onCancelled.
 */
public final class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
