package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Realtime Database's DatabaseReference (the database is a server no
 * registry here serves): a path in the in-memory tree of FirebaseDatabase. Writes are stored at
 * once; listeners hear of them on the main thread.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Keys are not checked here; Firebase throws DatabaseException for a path holding '.', '#',
     * '$', '[' or ']'.
     */
    public DatabaseReference child(String pathString) {
        StringBuilder childPath = new StringBuilder(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.append(childPath.length() > 0 ? "/" : "").append(key);
            }
        }
        return new DatabaseReference(database, childPath.toString());
    }

    /**
     * A child under a new key; keys made later sort after the earlier ones.
     */
    public DatabaseReference push() {
        return child(database.pushKey());
    }

    /**
     * The last part of the path; null for the root.
     */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Replaces the node: an app object is stored as its bean properties and public fields (those
     * marked with Exclude left out), numbers as Long or Double, lists as keys 0, 1, 2...; null
     * removes it.
     */
    public Task<Void> setValue(@Nullable Object value) {
        database.write(path, ClassMapper.toPlain(value), null);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void removeValue(@NonNull final CompletionListener listener) {
        database.write(path, null, new Runnable() {
            @Override
            public void run() {
                listener.onComplete(null, DatabaseReference.this);
            }
        });
    }

    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public ChildEventListener addChildEventListener(@NonNull ChildEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    public interface CompletionListener {
        void onComplete(@Nullable DatabaseError error, @NonNull DatabaseReference ref);
    }
}
