/*
 * Process-wide wrapper over one private SharedPreferences file named by the app_name string, with
 * typed overloads that write and read boolean, String, int, float and long values. getInstance
 * must run before any other method, because its first call sets the static preferences field;
 * later calls ignore their Context. Every write commits synchronously, so the value is on disk
 * when changeSetting returns.
 */
package com.torrador.konasha.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.torrador.konasha.R;

public class SharedPrefsData {

    static SharedPreferences preferences;
    private static Context shContext;
    static SharedPrefsData instance;

    public static SharedPrefsData getInstance(Context context)
    {
        if(instance==null)
        {
            // The first Context passed is kept for the life of the process.
            shContext=context;
            preferences=shContext.getSharedPreferences(shContext.getString(R.string.app_name),Context.MODE_PRIVATE);
            instance=new SharedPrefsData();
        }

        return instance;
    }

    public void changeSetting(String Key, boolean Value)
    {
        // commit() writes on the calling thread and blocks until the disk write ends, unlike
        // apply().
        preferences.edit().putBoolean(Key,Value).commit();
    }

    public void changeSetting(String Key, String Value)
    {
        preferences.edit().putString(Key,Value).commit();
    }

    public void changeSetting(String Key, int Value)
    {
        preferences.edit().putInt(Key,Value).commit();
    }

    public void changeSetting(String Key, float Value)
    {
        preferences.edit().putFloat(Key,Value).commit();
    }

    public void changeSetting(String Key, long Value) {
        preferences.edit().putLong(Key,Value).commit();
    }

    public boolean getSetting(String Key, boolean def)
    {
        // Each getter returns def when the key is absent; if the key holds a different type, the
        // SharedPreferences getter throws ClassCastException.
        return preferences.getBoolean(Key,def);
    }

    public String getSetting(String Key, String def)
    {
        return preferences.getString(Key,def);
    }

    public int getSetting(String Key, int def)
    {
        return preferences.getInt(Key,def);
    }

    public float getSetting(String Key, float def) {
        return preferences.getFloat(Key,def);
    }

    public long getSetting(String Key, long def) {
        return preferences.getLong(Key,def);
    }

    public  void clear()
    {
        // Removes every key in this file, including those written by other classes through this
        // wrapper.
        preferences.edit().clear().commit();
    }

}
