/*
 * Applies the stored language and night-mode setting to each activity that extends this class, and
 * fixes the screen orientation: landscape on tablets, portrait elsewhere. attachBaseContext runs
 * first and wraps the incoming context with the locale from the "AppLang" setting, using 1 when
 * none is stored. onCreate then loads the locale and night mode again and sets the orientation
 * before calling super.
 */
package com.torrador.konasha.ui.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torrador.konasha.R;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.utils.Utility;

/**
 * Base for activities that apply the saved app language and night mode before any resources are
 * read and lock orientation by device class.
 */
public abstract class BaseContextActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            // These run before super.onCreate, so a subclass that calls super first and then
            // inflates its layout sees the chosen language and theme.
            Utility.LoadLocal(this);
            Utility.enableOrDisableNightMode(this, Utility.isNightMode(this));
            // The flag comes from resources, so its value follows the resource qualifiers that
            // match the current device.
            boolean isTablet = getResources().getBoolean(R.bool.isTablet);
            if (isTablet) {
                setRequestedOrientation((Build.VERSION.SDK_INT < 9)
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation((Build.VERSION.SDK_INT < 9)
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
            super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Utility.changeLocale returns the context that becomes this activity's base, so resource
        // lookups use that language.
        super.attachBaseContext(
                Utility.changeLocale(SharedPrefsData
                        .getInstance(newBase).
                                getSetting("AppLang", 1)
                        , newBase));
    }
}
