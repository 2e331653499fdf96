/*
 * Stand-in for the app's wrapper of its second ad network (network not named, not had): it logs
 * each ad request and shows nothing.
 */
package com.melvivex.hologramdrum;

import android.app.Activity;
import android.util.Log;

public class GAdv {
    private static final String TAG = "GAdv";

    public GAdv(Activity activity) {
    }

    public void showAD(int type) {
        Log.d(TAG, "showAD " + type);
    }
}
