/*
 * Gson model of three packages, free, premium_monthly and premium_yearly, each a KonashaPackage
 * read from the JSON key of the same name. loadPackages parses the JSON kept in shared
 * preferences.
 */
package com.torrador.konasha.data;

import android.content.Context;

import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.google.gson.Gson;

public class PackagesOffer {
    KonashaPackage free;
    KonashaPackage premium_monthly;
    KonashaPackage premium_yearly;

    public KonashaPackage getFree() {
        return free;
    }

    public void setFree(KonashaPackage free) {
        this.free = free;
    }

    public KonashaPackage getPremium_monthly() {
        return premium_monthly;
    }

    public void setPremium_monthly(KonashaPackage premium_monthly) {
        this.premium_monthly = premium_monthly;
    }

    public KonashaPackage getPremium_yearly() {
        return premium_yearly;
    }

    public void setPremium_yearly(KonashaPackage premium_yearly) {
        this.premium_yearly = premium_yearly;
    }
    public PackagesOffer loadPackages(Context context) {
        String toJson = SharedPrefsData.getInstance(context).getSetting("Packages","");
        Gson gson= new Gson();
        // Gson returns null for the empty default, so a missing setting gives null; the result is
        // a new object, and this instance is left unchanged.
        PackagesOffer result=gson.fromJson(toJson,PackagesOffer.class);
        return result;
    }
}
