/*
 * Reads the font family stored under FontSetting, falling back to FONT_ONE, and sets it as the
 * typeface of each given TextView.
 */
package com.torrador.konasha.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.torrador.konasha.data.prefs.SharedPrefsData;

/**
 * Applies the font chosen in settings ("FontSetting", one of Utility's FONT_* families).
 */
public class FontsUtils {

    public static Typeface getFontOf(Context context, String font) {
        // The family name goes straight to Typeface.create; the context is not consulted.
        return Typeface.create(font, Typeface.NORMAL);
    }

    public static void setFont(Context context, View... views) {
        Typeface typeface = getFontOf(context,
                SharedPrefsData.getInstance(context).getSetting("FontSetting", Utility.FONT_ONE));
        for (View view : views) {
            // Buttons and EditTexts pass too, being TextView subclasses; other views are skipped.
            if (view instanceof TextView)
                ((TextView) view).setTypeface(typeface);
        }
    }
}
