// Stand-in for the Unity Ads SDK (not rebuilt), with only the members that the app calls.
// A load succeeds a second later on the main looper; a show logs the placement and completes it.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {
    public enum UnityAdsLoadError { INTERNAL_ERROR }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    public static void initialize(Context context, String gameId, boolean testMode) {
        Log.i("UnityAds", "initialised for game " + gameId);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onUnityAdsAdLoaded(placementId), 1000);
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        Log.i("UnityAds", placementId + " shown over " + activity.getClass().getSimpleName());
        listener.onUnityAdsShowStart(placementId);
        // Completes inside show here; Unity Ads completes once the ad ends.
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
    }
}
