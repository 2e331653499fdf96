package com.melvivex.hologramdrum;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the unlocks (keys such as "drums2" or "drums2inner7", value "open") in the app's
 * preferences, so they stay after the app restarts.
 */
public class SFun {
    private final SharedPreferences prefs;

    public SFun(Context context) {
        prefs = context.getSharedPreferences("sfun", Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value, or "" for a key never set.
     */
    public String getVar(String key) {
        return prefs.getString(key, "");
    }

    public void setVar(String key, String value) {
        // apply() writes to disk in the background, but getVar sees the new value at once.
        prefs.edit().putString(key, value).apply();
    }
}
