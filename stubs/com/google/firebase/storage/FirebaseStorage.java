/*
 * Stand-in for Firebase Storage: the stored files lie in a folder of this machine, named by the
 * system property firebase.storage.dir.
 */
package com.google.firebase.storage;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference(String path) {
        return new StorageReference(path);
    }
}
