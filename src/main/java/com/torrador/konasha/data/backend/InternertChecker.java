/*
 * Reports whether the device has a connected Wi-Fi or mobile data network, using the per-type
 * NetworkInfo from ConnectivityManager. The download check tries Wi-Fi first and falls back to
 * mobile, answering true if either is connected.
 */
package com.torrador.konasha.data.backend;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternertChecker {
    Context mContext;

    public InternertChecker(Context context) {
        mContext = context;
    }

    /**
     * True for a connected Wi-Fi network, otherwise for a connected mobile network; NONE from both
     * checks gives false.
     */
    public boolean CheckInternetToContinueDownload() {
        InternetState internetState = checkWiFiInternet();

        if (internetState == InternetState.WIFI) return true;

        internetState = isMobileInternet() ? InternetState.MOBILE : InternetState.NONE;

        return internetState == InternetState.MOBILE;
    }

    private boolean isMobileInternet() {
        // used when there is no WIFI: checks for a MOBILE connection
        InternetState mobState = checkMobileInternet();

        if (mobState == InternetState.MOBILE)
            return true;

        return false;

    }

    private InternetState checkWiFiInternet() {
        InternetState connectionStatus;

        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netWiFiInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo returns null where the device lacks that network type, hence the null
        // check; the type name must also read WIFI, ignoring case, and the network must be
        // available and connected.
        if (netWiFiInfo != null && netWiFiInfo.getTypeName().equalsIgnoreCase("WIFI") &&
                netWiFiInfo.isAvailable() && netWiFiInfo.isConnected())
            connectionStatus = InternetState.WIFI;
        else
            connectionStatus = InternetState.NONE;

        return connectionStatus;
    }

    private InternetState checkMobileInternet() {
        InternetState connectionStatus;

        ConnectivityManager cmgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netMobInfo = cmgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Same test as the Wi-Fi check, for a network whose type name reads MOBILE.
        if (netMobInfo != null && netMobInfo.getTypeName().equalsIgnoreCase("MOBILE") &&
                netMobInfo.isAvailable() && netMobInfo.isConnected())
            connectionStatus = InternetState.MOBILE;
        else
            connectionStatus = InternetState.NONE;

        return connectionStatus;
    }

    public enum InternetState {WIFI, MOBILE, NONE}

}
