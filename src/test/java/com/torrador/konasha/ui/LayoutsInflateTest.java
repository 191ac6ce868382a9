/*
 * Inflates every layout file in src/main/res/layout inside a plain AppCompatActivity. A layout
 * fails the test if its name has no resource id or if inflating it throws; the error names the
 * layout.
 */
package com.torrador.konasha.ui;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.torrador.konasha.data.prefs.SharedPrefsData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every layout of src/main/res/layout inflates in an activity with the app's theme, the custom
 * views it names inflating their own layouts in turn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {

    /**
     * Clears SharedPrefsData's static singleton by reflection, so that no later test reuses an
     * instance made in this one.
     */
    @After
    public void resetPrefs() throws Exception {
        Field field = SharedPrefsData.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void everyLayoutInflates() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        FrameLayout parent = new FrameLayout(activity);
        // The relative path resolves from the working directory that the test runs in.
        String[] files = new File("src/main/res/layout").list();
        // This guards against an empty or wrong directory listing passing the loop with nothing
        // checked.
        assertTrue(files.length > 50);
        for (String file : files) {
            // Removing the .xml suffix gives the resource name, for example main.xml becomes main.
            String name = file.substring(0, file.length() - ".xml".length());
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            // getIdentifier returns 0 when no layout of that name exists.
            assertNotEquals(name, 0, id);
            try {
                // With attachToRoot false, the parent only provides layout parameters, so the
                // views are never added to it and one parent serves every layout.
                inflater.inflate(id, parent, false);
            } catch (RuntimeException e) {
                throw new AssertionError(name + " does not inflate", e);
            }
        }
    }
}
