// Stand-in for the AdMob SDK (not rebuilt), with only the members that the app calls.
// The common part of the interstitial, rewarded and app-open stand-ins: a load succeeds a second
// later on the main looper, as the real ads answer asynchronously; a show logs what was shown.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class FullScreenStandIn {
    private final String adUnitId;

    protected FullScreenStandIn(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static <AdT> void answerLater(AdLoadCallback<AdT> callback, AdT ad) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> callback.onAdLoaded(ad), 1000);
    }

    protected void shown(Activity activity) {
        Log.i("AdMob", getClass().getSimpleName() + " " + adUnitId + " shown over " + activity.getClass().getSimpleName());
    }
}
