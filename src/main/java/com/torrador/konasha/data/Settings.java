/*
 * Reads and writes display settings as strings in SharedPrefsData, using the context given at
 * construction. loadSettings returns a map keyed by the public key constants and fills in defaults
 * where nothing is stored. changeSetting and enableOrDisableState write back to the same store.
 */
package com.torrador.konasha.data;

import android.content.Context;

import com.torrador.konasha.data.prefs.SharedPrefsData;

import java.util.HashMap;

public class Settings {
    public static final int FontSizeMin = 7;
    public static final String FontSize = "FontSize";
    public static final String FontType = "FontType";
    public static final String TashkelState = "TashkelState";
    public static final String NightState = "NightState";
    public static String FontColor = "FontColor";
    public static String MarketingShownKey = "MarketingShownKey";
    public static String NightChangeKey = "NightChangeKey";

    /**
     * Defaults used by loadSettings, stored as the strings "1" and "3".
     */
    private static final int ColorDefault = 1;
    private static final int FontSizeDefault = 3;
    private Context sContext;

    /**
     * Package-private, so only classes in this package can create a Settings.
     */
    Settings(Context context){
        sContext=context;
    }

    public HashMap<String,String> loadSettings(){
        HashMap<String,String> result=new HashMap<>();
        // Each read falls back to a default when the key is absent: font size "3", color "1", type
        // "2", night "0", tashkel "1".
        String fontSize= SharedPrefsData.getInstance(sContext).getSetting(Settings.FontSize,String.valueOf(FontSizeDefault));
        result.put(Settings.FontSize,fontSize);
        String fontColor= SharedPrefsData.getInstance(sContext).getSetting(Settings.FontColor,String.valueOf(ColorDefault));
        result.put(Settings.FontColor,fontColor);
        String fontType= SharedPrefsData.getInstance(sContext).getSetting(Settings.FontType,"2");
        result.put(Settings.FontType,fontType);
        String nightState= SharedPrefsData.getInstance(sContext).getSetting(Settings.NightState,"0");
        result.put(Settings.NightState,nightState);
        String tashkelState= SharedPrefsData.getInstance(sContext).getSetting(Settings.TashkelState,"1");
        result.put(Settings.TashkelState,tashkelState);

        return result;
    }

    public void changeSetting(String settingName,String settingValue){
        SharedPrefsData.getInstance(sContext).changeSetting(settingName,settingValue);
    }

    public void enableOrDisableState(String key, boolean isChecked) {
        // A null default makes an unset key read as null, which the first branch checks for.
        String value= SharedPrefsData.getInstance(sContext).getSetting(key,null);
        // An unset key becomes "1" regardless of isChecked; once a value exists, isChecked writes
        // "1" or "0". Example: a first call with false stores "1", and a second call with false
        // stores "0".
        if(value==null)
            SharedPrefsData.getInstance(sContext).changeSetting(key,"1");
        else if (isChecked)
                SharedPrefsData.getInstance(sContext).changeSetting(key,"1");
            else
                SharedPrefsData.getInstance(sContext).changeSetting(key,"0");
    }
}
