/*
 * Contract between the splash screen and its presenter, which reports back through onGetTags.
 */
package com.torrador.konasha.ui.activity.splash;

public interface ISplash {

    interface ISplashView {

        void onGetTags();
    }

    interface ISplashPresenter {

        void fetchPackages();
        void willStart();
    }
}
