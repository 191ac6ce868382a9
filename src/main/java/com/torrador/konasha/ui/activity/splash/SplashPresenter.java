/*
 * Presenter for the splash screen. fetchPackages caches package data in shared preferences when
 * the device is online. willStart fills the reserved categories and then tells the view to move on
 * through onGetTags.
 */
package com.torrador.konasha.ui.activity.splash;

import android.content.Context;

import com.torrador.konasha.data.backend.ApiHelper;
import com.torrador.konasha.data.backend.RestApiCallBack;
import com.torrador.konasha.data.interfce.IOperation;
import com.torrador.konasha.data.prefs.SharedPrefsData;

import java.util.ArrayList;

public class SplashPresenter implements ISplash.ISplashPresenter {

    Context sContext;

    ApiHelper apiHelper;
    ISplash.ISplashView iSplashView;

    public SplashPresenter(Context sContext, ISplash.ISplashView iSplashView) {
        this.sContext = sContext;
        this.iSplashView = iSplashView;
    }

    @Override
    public void fetchPackages() {
        apiHelper = ApiHelper.getInstance(sContext);
        // With no connection the request is skipped entirely, so nothing is stored and
        // onNoInternet is never reached from here.
        if (ApiHelper.checkInternet(sContext)) {
            apiHelper.getKonashatPackages(new RestApiCallBack<Object>() {
                @Override
                public void onDataObjectLoaded(Object object, String message) {
                    // Stores the object's toString under the Packages key; the empty callbacks
                    // below leave the preferences unchanged on list results or errors.
                    SharedPrefsData.getInstance(sContext).changeSetting("Packages", object.toString());
                }

                @Override
                public void onDataListLoaded(ArrayList<Object> objectArrayList, String message) {

                }

                @Override
                public void onNetworkError(String message, String value) {

                }

                @Override
                public void onNoInternet() {

                }
            });
        }
    }

    @Override
    public void willStart() {
        ApiHelper.getInstance(sContext).fillReservedCategories(sContext, new IOperation() {
            @Override
            public void onOperationSelected(int position) {
                // The position argument is ignored, and nothing here waits for the fetchPackages
                // callback, so moving on does not depend on packages being saved.
                iSplashView.onGetTags();
            }
        });

    }
}
