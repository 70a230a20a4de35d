package org.cocos2dx.cpp;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The app-open ad: loaded from the start, shown over the game when the native game asks for it.
 */
public class AppOpenManager {
    private final Application application;
    /**
     * Null until a load finishes, and null again right after each show.
     */
    private AppOpenAd appOpenAd;

    public AppOpenManager(Application application) {
        this.application = application;
        load();
    }

    private void load() {
        AppOpenAd.load(application, Constants.admobAppOpenId, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    /** Shows the loaded ad over the running game, then loads the next; nothing when none is loaded. */
    public void showAdIfAvailable() {
        // Showing needs both a loaded ad and a running game activity; otherwise the loaded ad is
        // kept for the next call.
        if (appOpenAd != null && CJni.game != null) {
            appOpenAd.show(CJni.game);
            appOpenAd = null;
            load();
        }
    }
}
