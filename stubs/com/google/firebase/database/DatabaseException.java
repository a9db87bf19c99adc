/*
 * Stand-in for the Firebase Realtime Database's error for a value it can't store or read back
 * (see FirebaseDatabase).
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
