/*
 * Drives the app through its real start under Robolectric. It resolves the manifest's launcher
 * intent, builds that activity and waits until it starts the next one. It then checks the stored
 * categories and plan limits and builds the main activity from the intent the splash produced. A
 * second test clicks through the bottom bar tabs, opens the add dialog and unwinds the back stack
 * until the activity finishes. @Before starts the backend and Wi-Fi network before any activity is
 * built, and @After clears the static singletons so no database or account leaks into the next
 * test.
 */
package com.torrador.konasha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torrador.konasha.data.PackagesOffer;
import com.torrador.konasha.data.db.AppDatabase;
import com.torrador.konasha.ui.activity.MainActivity_;
import com.torrador.konasha.ui.dialogs.SkipMessageDialog;
import com.torrador.konasha.ui.fragment.konasha_club.KonshaClubFragment;
import com.torrador.konasha.ui.fragment.konashat.KonashatList_;
import com.torrador.konasha.ui.fragment.main_fragment.MainFragment;
import com.torrador.konasha.ui.fragment.search.SearchFragment_;
import com.torrador.konasha.ui.fragment.setting_new.NewSettingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, as Android starts it: the launcher activity of the manifest, its animation to
 * the end, the built-in categories and the plans' limits fetched from the backend, then the main
 * screen, its tabs and its add button. Each screen it shows is saved under target/screens/. This
 * test is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private Application app;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestApp.startBackend();
    }

    @After
    public void reset() {
        // Needed because singletons outlive the per-test Application; without it the next test
        // would start with this test's database and sign-in state.
        TestApp.reset();
    }

    @Test
    public void startsAtTheLauncherAndShowsTheHomeScreen() throws Exception {
        // The launcher is taken from the manifest, not named in code, so the test follows whatever
        // activity the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start and resume, so the splash begins its animation and backend
        // work exactly as on a device.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        TestApp.screenshot(splash, "1-splash");

        // A one-element array because the lambda can only capture effectively final locals;
        // getNextStartedActivity consumes the intent, so once caught it is kept and the first half
        // of the condition ends the wait.
        Intent[] next = new Intent[1];
        TestApp.waitFor(() -> next[0] != null || (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity_.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // These hold only after the splash's work has finished, which is why they follow the wait:
        // categories are in Room, and the free plan's konashas limit of 50 was loaded from what
        // the backend sent.
        assertTrue(AppDatabase.getAppDatabase(app).getCategoryDao().getCount() > 0);
        assertEquals(50, new PackagesOffer().loadPackages(app).getFree().getKonashas());

        // Built from the exact intent the splash started, so any extras it put there reach the
        // main activity.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next[0]).setup().get();
        TestApp.waitFor(() -> shown(main) instanceof MainFragment);
        assertEquals(View.VISIBLE, main.getBottomBar().getVisibility());
        TestApp.screenshot(main, "2-home");
    }

    @Test
    public void eachBottomBarTabOpensItsScreenAndBackReturnsThroughThem() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Each row holds the view to click, the fragment class expected in the content container
        // and the screenshot name; the row order also fixes the back stack unwound below.
        Object[][] tabs = {
                {R.id.bottombar_lnr_foaed, KonashatList_.class, "3-my-benefits"},
                {R.id.bottombar_lnr_konashat, KonshaClubFragment.class, "4-club"},
                {R.id.bottombar_lnr_search, SearchFragment_.class, "5-search"},
                {R.id.bottombar_lnr_setting, NewSettingFragment.class, "6-settings"},
        };
        for (Object[] tab : tabs) {
            main.findViewById((int) tab[0]).performClick();
            TestApp.waitFor(() -> ((Class<?>) tab[1]).isInstance(shown(main)));
            TestApp.screenshot(main, (String) tab[2]);
        }
        // signed out, the add button offers to sign in or go on without an account
        main.findViewById(R.id.bottombar_btn_add).performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SkipMessageDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // The back stack mirrors the clicks: Settings returns to Search here, then Search goes to
        // Club, Club to My benefits and My benefits to the home fragment, and one more press
        // finishes the activity.
        main.onBackPressed();
        TestApp.waitFor(() -> shown(main) instanceof SearchFragment_);
        for (int i = 0; i < 3; i++)
            main.onBackPressed();
        TestApp.waitFor(() -> shown(main) instanceof MainFragment);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Returns whatever fragment currently fills main_lnr_content, or null before one is attached,
     * which the instanceof waits treat as not yet shown.
     */
    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_lnr_content);
    }
}
