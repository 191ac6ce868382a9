/*
 * Each change method writes the preference first and then tells the view, so the screen always
 * shows what is stored. The language switch and sign-out both cast the context to Activity, so the
 * presenter must be built with one. resetSettings reuses the two font setters, so a reset also
 * refreshes the view.
 */
package com.torrador.konasha.ui.fragment.settings;

import android.app.Activity;
import android.content.Context;

import com.torrador.konasha.R;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.firebase.IFireBaseResponse;
import com.torrador.konasha.firebase.IFirebaseItem;
import com.torrador.konasha.firebase.UserLoggingOperations;
import com.torrador.konasha.utils.Utility;

import java.util.HashMap;

/**
 * Settings kept in preferences: language ("AppLang"), font ("FontSetting") and its size
 * ("FontSizeSetting"); account sign-out through UserLoggingOperations.
 */
public class SettingsPresenter implements ISettings.ISettingsPresenter {
    Context sContext;
    ISettings.ISettingsView iSettingsView;

    public SettingsPresenter(Context sContext, ISettings.ISettingsView iSettingsView) {
        this.sContext = sContext;
        this.iSettingsView = iSettingsView;
    }

    /**
     * The button offers the language not in use.
     */
    @Override
    public void initDefaultLanguage() {
        // Language 1 (Arabic) makes the button say change_to_english; any other value shows
        // change_to_arabic.
        iSettingsView.onLanguageChanged(sContext.getString(Utility.getLocal(sContext) == 1
                ? R.string.change_to_english : R.string.change_to_arabic));
    }

    @Override
    public void loadFontType() {
        iSettingsView.onFontFamilyChanged(SharedPrefsData.getInstance(sContext).getSetting("FontSetting", Utility.FONT_ONE));
    }

    /**
     * A password can be changed only for an e-mail account.
     */
    @Override
    public void enableChangePwd() {
        // The option is enabled by whether UserLoggingOperations reports the "password" provider,
        // which is Firebase's id for e-mail sign-in.
        iSettingsView.onEnabledChangePwd(new UserLoggingOperations().isProviderEnabled("password"));
    }

    @Override
    public void changeFontSize(int size) {
        SharedPrefsData.getInstance(sContext).changeSetting("FontSizeSetting", size);
        iSettingsView.onFontSizeChanged(size);
    }

    @Override
    public void changeFontFamily(String family) {
        SharedPrefsData.getInstance(sContext).changeSetting("FontSetting", family);
        iSettingsView.onFontFamilyChanged(family);
    }

    @Override
    public void changeLanguage() {
        // Flips 1 to 2 and any other value to 1 and stores it, then recreates the activity so its
        // resources load in the new language.
        Utility.changeLocale(Utility.getLocal(sContext) == 1 ? 2 : 1, sContext);
        ((Activity) sContext).recreate();
    }

    @Override
    public void logout() {
        new UserLoggingOperations().signOut(new IFireBaseResponse() {
            @Override
            public void onGetData(HashMap<String, IFirebaseItem> object) {
            }

            @Override
            public void onGetData(Object[] object) {
            }

            @Override
            public void onGetResponse(boolean response, String location) {
                // Only this callback matters for sign-out; its flag and text go straight to the
                // view.
                iSettingsView.onSignOutDone(response, location);
            }
        }, (Activity) sContext);
    }

    @Override
    public void resetAccount() {
        SharedPrefsData.getInstance(sContext).changeSetting("accountType", 0);
        SharedPrefsData.getInstance(sContext).changeSetting("noOfConsumedPoints", 0);
    }

    @Override
    public void openWebURL(String url) {
        Utility.openWebSite(url, sContext);
    }

    @Override
    public void resetSettings() {
        // 15 is the size stored after a reset; both calls persist the value and notify the view
        // just as a user's own change does.
        changeFontSize(15);
        changeFontFamily(Utility.FONT_DEFAULT);
    }
}
