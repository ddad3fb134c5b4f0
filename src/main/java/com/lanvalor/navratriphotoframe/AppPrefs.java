/*
 * Wraps one SharedPreferences file in a lazily created singleton; the context passed on the first
 * getInstance call decides how the file is opened, and later contexts are ignored.
 */
package com.lanvalor.navratriphotoframe;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    private static AppPrefs instance;
    private SharedPreferences prefs;

    private AppPrefs(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }


    public static AppPrefs getInstance(Context context) {
        if (instance == null) instance = new AppPrefs(context);
        return instance;
    }

    //  Set true if user rated to this app
    public void setAppRated(boolean isAppRated) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pref_app_rate", isAppRated);
        // commit() writes before returning, on the calling thread.
        editor.commit();
    }
}
