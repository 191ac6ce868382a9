package com.torrador.konasha.firebase;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The app's single handle on the cloud database: getReference() is its root, under which each
 * user's data lives at /<uid>/...
 */
public class FirebaseInstance {

    private static FirebaseInstance instance;

    /**
     * Created on first use and then kept for the life of the process.
     */
    public static FirebaseInstance getInstance() {
        if (instance == null)
            instance = new FirebaseInstance();
        return instance;
    }

    public DatabaseReference getReference() {
        // Fetched from FirebaseDatabase on each call rather than held.
        return FirebaseDatabase.getInstance().getReference();
    }
}
