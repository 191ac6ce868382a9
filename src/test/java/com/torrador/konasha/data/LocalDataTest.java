package com.torrador.konasha.data;

import android.app.Application;
import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.torrador.konasha.data.db.ApiDataReprositroy;
import com.torrador.konasha.data.db.AppDatabase;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.firebase.FirebaseInstance;
import com.torrador.konasha.firebase.IFireBaseResponse;
import com.torrador.konasha.firebase.IFirebaseItem;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Base of the local-data tests: the app's own Room database on the test's context, the cloud
 * stand-in's root, and the singletons reset after each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // KonashaApplication.onCreate does not start here yet
public abstract class LocalDataTest {
    static final String UID = "user1";
    Context ctx;
    DatabaseReference cloud;

    @Before
    public void openData() {
        ctx = RuntimeEnvironment.getApplication();
        cloud = FirebaseInstance.getInstance().getReference();
    }

    @After
    public void resetSingletons() throws Exception {
        AppDatabase.getAppDatabase(ctx).close();
        AppDatabase.destroyInstance();
        FirebaseDatabase.reset();
        clear(SharedPrefsData.class, "instance");
        clear(ApiDataReprositroy.class, "instance");
        clear(Account.class, "instance");
        clear(Account.class, "aContext");
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Keeps what a data class hands to its IFireBaseResponse. */
    static class Listed implements IFireBaseResponse {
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
