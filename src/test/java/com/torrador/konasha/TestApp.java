package com.torrador.konasha;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.torrador.konasha.backend.BackendServer;
import com.torrador.konasha.data.Account;
import com.torrador.konasha.data.backend.ApiHelper;
import com.torrador.konasha.data.db.ApiDataReprositroy;
import com.torrador.konasha.data.db.AppDatabase;
import com.torrador.konasha.data.db.FirebaseDataSync;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.firebase.FirebaseInstance;
import com.torrador.konasha.ui.alarm.MonthlyRemainder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the app keeps its state in static singletons that outlive one test's
 * application, the backend stand-in, and waiting for work that other threads post to the main
 * looper.
 */
public final class TestApp {

    /**
     * Points the app at the backend stand-in, started once for the whole run, over a Wi-Fi
     * network as a phone reports it (InternertChecker reads its type name).
     */
    public static String startBackend() throws IOException {
        String url = BackendServer.start();
        System.setProperty("konasha.backend", url);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Set through reflection, because the factory call above takes no type name.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ShadowConnectivityManager network = shadowOf((ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        // Both the per-type entry and the active network are set, so either lookup sees Wi-Fi.
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        network.setActiveNetworkInfo(wifi);
        return url;
    }

    /** Forgets the app's singletons, its cloud and its accounts: call in @After. */
    public static void reset() {
        // Each line clears a static that would otherwise keep the previous test's Application,
        // database or listener.
        AppDatabase.destroyInstance();
        FirebaseDatabase.reset();
        FirebaseAuth.reset();
        // The listener is held by the application instance, which is not cleared itself.
        KonashaApplication.getInstance().setDataListener(null);
        clear(SharedPrefsData.class, "instance");
        clear(ApiDataReprositroy.class, "instance");
        clear(FirebaseDataSync.class, "instance");
        clear(ApiHelper.class, "INSTANCE");
        clear(Account.class, "instance");
        // Account also keeps a static context; clearing only the instance would leave the old one
        // behind.
        clear(Account.class, "aContext");
        clear(MonthlyRemainder.class, "instance");
    }

    /**
     * Writes null into a static field. A renamed or missing field fails the test at once instead
     * of leaving old state in place.
     */
    private static void clear(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until done holds, moving its clock on (animations) and giving other
     * threads time (Retrofit answers arrive from its own thread).
     */
    public static void waitFor(BooleanSupplier done) {
        // At most 200 rounds. Each round moves the looper clock 25 ms and sleeps 25 ms, so about 5
        // s of looper time and 5 s of wall time pass before failing. A condition already true runs
        // nothing.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            // Checked again after idling, so a condition met by the looper skips the sleep.
            if (done.getAsBoolean())
                return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last check, so a condition that came true in the final round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Makes an e-mail account on the sign-in stand-in, signed in; returns its uid. */
    public static String signUp(String email) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        // Account creation finishes asynchronously; the uid is read only once a user is signed in.
        waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() != null);
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** What the cloud stand-in holds at the path. */
    public static DataSnapshot read(String path) {
        DataSnapshot[] read = new DataSnapshot[1];
        DatabaseReference node = FirebaseInstance.getInstance().getReference().child(path);
        // The first value is kept and the listener removes itself. Later changes then cannot
        // replace the snapshot, and no listener is left for the next test.
        node.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot;
                node.removeEventListener(this);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        waitFor(() -> read[0] != null);
        return read[0];
    }

    /** Saves what the activity shows as target/screens/name.png (with GraphicsMode NATIVE). */
    public static void screenshot(Activity activity, String name) {
        View view = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, which a view not yet laid out has. Such a
        // view gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result is ignored since the folder usually exists already; a real failure surfaces
        // when the file is opened.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
