/*
 * Stand-in for the Firebase Realtime Database's error handed to ValueEventListener.onCancelled;
 * the in-memory tree (see FirebaseDatabase) never cancels a listener.
 */
package com.google.firebase.database;

public class DatabaseError {
}
