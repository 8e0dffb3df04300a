/* In-memory replacement for Firebase Realtime Database (not served in any registry). */
package com.google.firebase.database;

/**
 * Exception form of a DatabaseError.
 */
public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
