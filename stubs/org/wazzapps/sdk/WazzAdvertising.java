/*
 * Stand-in for the Wazzapps ad SDK (not served; its ad network is not reachable): no ad ever
 * loads, so isAdReady() is always false and the app falls back to its other ad network.
 */
package org.wazzapps.sdk;

import android.app.Activity;
import android.util.Log;

public class WazzAdvertising {
    private static final String TAG = "WazzAdvertising";

    public WazzAdvertising(Activity activity) {
    }

    public void loadAd() {
        Log.d(TAG, "loadAd: no ad network here");
    }

    public boolean isAdReady() {
        return false;
    }

    public void showAd() {
    }
}
