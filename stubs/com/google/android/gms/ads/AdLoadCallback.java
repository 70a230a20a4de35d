// Stand-in for the AdMob SDK (not rebuilt), with only the members that the app calls.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }
}
