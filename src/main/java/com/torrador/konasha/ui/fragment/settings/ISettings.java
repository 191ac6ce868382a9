/*
 * The view only receives results: language label, font family and size, sign-out outcome and
 * whether password change is allowed. Every action the screen can start sits on the presenter.
 */
package com.torrador.konasha.ui.fragment.settings;

/**
 * Contract between the settings screen and its presenter.
 */
public interface ISettings {
    interface ISettingsView {
        void onLanguageChanged(String title);
        void onFontFamilyChanged(String family);
        void onFontSizeChanged(int size);
        void onSignOutDone(boolean success, String message);
        void onEnabledChangePwd(boolean isEnabled);
    }

    interface ISettingsPresenter {
        void initDefaultLanguage();
        void loadFontType();
        void enableChangePwd();
        void changeFontSize(int size);
        void changeFontFamily(String family);
        void changeLanguage();
        void logout();
        void resetAccount();
        void openWebURL(String url);
        void resetSettings();
    }
}
