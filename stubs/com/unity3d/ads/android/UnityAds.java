/*
 * Stand-in for the Unity Ads SDK (rewarded video ad service, not served and not reachable). No ad
 * network is asked: once init has given it an activity it can show, and show() plays the "video"
 * at once, telling the listener set last that it was shown, watched to the end and hidden.
 */
package com.unity3d.ads.android;

import android.app.Activity;

public class UnityAds {
    private static Activity activity;
    private static IUnityAdsListener listener;

    public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.activity = activity;
        UnityAds.listener = listener;
    }

    public static void setListener(IUnityAdsListener listener) {
        UnityAds.listener = listener;
    }

    /**
     * The activity that shows the videos; without one (null) nothing can be shown.
     */
    public static void changeActivity(Activity activity) {
        UnityAds.activity = activity;
    }

    public static boolean canShow() {
        return activity != null;
    }

    public static boolean canShowAds() {
        return canShow();
    }

    /**
     * Callbacks finish before show() returns, while the real SDK reports them later.
     */
    public static void show() {
        listener.onShow();
        listener.onVideoStarted();
        listener.onVideoCompleted("rewardedVideo", false);
        listener.onHide();
    }
}
