package com.torrador.konasha.data;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.torrador.konasha.TestApp;
import com.torrador.konasha.data.db.AppDatabase;
import com.torrador.konasha.firebase.FirebaseInstance;
import com.torrador.konasha.firebase.IFireBaseResponse;
import com.torrador.konasha.firebase.IFirebaseItem;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * Base of the local-data tests: the app's own Room database on the test's context, the cloud
 * stand-in's root, and the singletons reset after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LocalDataTest {
    /**
     * Passed as the owner when items are added, updated or deleted.
     */
    static final String UID = "user1";
    Context ctx;
    DatabaseReference cloud;

    @Before
    public void openData() {
        ctx = RuntimeEnvironment.getApplication();
        cloud = FirebaseInstance.getInstance().getReference();
    }

    @After
    public void resetSingletons() {
        // Must come before reset: after reset, getAppDatabase would build a new instance instead
        // of closing this test's one.
        AppDatabase.getAppDatabase(ctx).close();
        TestApp.reset();
    }

    /** Keeps what a data class hands to its IFireBaseResponse. */
    static class Listed implements IFireBaseResponse {
        /**
         * Null until onGetData(Object[]) is called. The other callbacks are ignored.
         */
        Object[] items;

        @Override
        public void onGetData(HashMap<String, IFirebaseItem> object) {
        }

        @Override
        public void onGetData(Object[] object) {
            items = object;
        }

        @Override
        public void onGetResponse(boolean response, String location) {
        }
    }
}
