/*
 * Language is a number under AppLang. getLocal reads it, changeLocale stores a new one and builds
 * a context for it, and LoadLocal applies the stored one to an activity's resources; both map 2 to
 * English and anything else to Arabic. The night-mode, keyboard and clipboard helpers are thin
 * wrappers over AppCompat and system services. File sharing goes through share, which turns a file
 * into a FileProvider content URI, so captureView and shareFile both need the file inside a path
 * the app's provider exposes.
 */
package com.torrador.konasha.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;

import com.torrador.konasha.R;
import com.torrador.konasha.data.interfce.IOperation;
import com.torrador.konasha.data.prefs.SharedPrefsData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Keys and constants shared across the app, and small helpers the screens call.
 */
public class Utility {
    // preference keys: "1" once the built-in categories / writers have been fetched
    public static final String ReservedTags = "ReservedTags";
    public static final String ReservedWriters = "ReservedWriters";
    public static final String FirstUsingApp = "FirstUsingApp";
    public static final String NeverAskAgain = "NeverAskAgain";
    public static final String SearchHelpDone = "SearchHelpDone";

    // argument key of the Konasha handed to ADDEditKonasha
    public static final String argsKonashaItem = "argsKonashaItem";

    // font families, stored under "FontSetting" and read by FontsUtils.getFontOf
    public static final String FONT_ONE = "sans-serif";
    public static final String FONT_TWO = "serif";
    public static final String FONT_THREE = "sans-serif-condensed";
    public static final String FONT_FOUR = "monospace";
    public static final String FONT_DEFAULT = FONT_ONE;

    // "AppLang": 1 Arabic (the default), 2 English
    public static int getLocal(Context context) {
        // A missing value reads as 1, so a fresh install starts in Arabic.
        return SharedPrefsData.getInstance(context).getSetting("AppLang", 1);
    }

    /**
     * Stores the language and returns the context wrapped in it; activities pick it up when they
     * are created again.
     */
    public static Context changeLocale(int lang, Context context) {
        SharedPrefsData.getInstance(context).changeSetting("AppLang", lang);
        // Any lang other than 2 gives Arabic; the default Locale is set too, so code that formats
        // numbers or dates without a locale follows the choice.
        Locale locale = new Locale(lang == 2 ? "en" : "ar");
        Locale.setDefault(locale);
        // The configuration is copied, so the context's own resources stay unchanged; only the
        // returned context carries the new locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }

    public static void LoadLocal(Activity activity) {
        Locale locale = new Locale(getLocal(activity) == 2 ? "en" : "ar");
        Locale.setDefault(locale);
        // Unlike changeLocale, this edits the activity's own configuration in place and pushes it
        // with updateConfiguration, so views inflated afterwards read the stored language.
        Configuration configuration = activity.getResources().getConfiguration();
        configuration.setLocale(locale);
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }

    // "AppNightMode" holds "1" when night mode is on
    public static boolean isNightMode(Context context) {
        // The flag is stored as text, so only the exact string "1" counts as on.
        return SharedPrefsData.getInstance(context).getSetting("AppNightMode", "0").equals("1");
    }

    public static void enableOrDisableNightMode(Activity activity, boolean nightMode) {
        // The mode is app-wide: AppCompat applies it to every activity, not only the one passed
        // in.
        AppCompatDelegate.setDefaultNightMode(nightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * A one-time help message: the callback gets 1 for the first button and -1 for the second,
     * which is shown only when its text is not empty.
     */
    public static void showHelp(Activity activity, String title, SpannableString desc, SpannableString note,
                                String okText, String cancelText, IOperation iOperation, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(TextUtils.concat(desc, note))
                .setCancelable(cancelable)
                .setPositiveButton(okText, (dialog, which) -> iOperation.onOperationSelected(1));
        // With an empty or null cancelText the dialog has a single button, so the callback can
        // then only get 1, or nothing if the dialog is cancelled.
        if (!TextUtils.isEmpty(cancelText))
            builder.setNegativeButton(cancelText, (dialog, which) -> iOperation.onOperationSelected(-1));
        builder.show();
    }

    public static void hideKeyboard(Activity activity) {
        // With nothing focused, the decor view's token is used, so the keyboard is still hidden
        // for that window.
        View view = activity.getCurrentFocus();
        if (view == null)
            view = activity.getWindow().getDecorView();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity, View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void copyData(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text));
    }

    /**
     * Draws the view into a PNG in the cache folder and shares it as an image.
     */
    public static void captureView(View view, Context context) {
        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The same file name is reused, so each capture overwrites the previous one.
        File file = new File(context.getCacheDir(), "konasha.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write ends here quietly, and nothing is shared.
            return;
        }
        share(context, file, "image/png");
    }

    public static void shareFile(Activity activity, String path) {
        share(activity, new File(path), "text/plain");
    }

    private static void share(Context context, File file, String type) {
        // The authority must match the FileProvider declared in the manifest, and the file must
        // lie under a path it exposes, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(type)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A chooser is shown every time; the read-grant flag lets the picked app open the content
        // URI.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
    }

    public static void shareWithFriend(Activity activity) {
        // Shares plain text: the app name followed by the store page address built from the
        // package name.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                        + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }

    public static void openWebSite(String url, Context context) {
        // If no app can handle the URL, startActivity throws ActivityNotFoundException, and
        // nothing here catches it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
