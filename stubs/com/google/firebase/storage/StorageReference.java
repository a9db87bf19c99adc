/*
 * Stand-in for a Firebase Storage location (see FirebaseStorage).
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path + "/" + name);
    }

    /** A file: Uri of the stored file; fails where no such file is stored. */
    public Task<Uri> getDownloadUrl() {
        String dir = System.getProperty("firebase.storage.dir");
        File file = new File(dir == null ? "" : dir, path);
        if (dir == null || !file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location " + path));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }
}
