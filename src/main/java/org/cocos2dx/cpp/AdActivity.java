package org.cocos2dx.cpp;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.HashSet;
import java.util.Set;

/**
 * The ad layer between the game and its two ad networks, AdMob and Unity Ads. The weights pick the
 * network when both have an ad loaded; MyApplication sets them from the remote config.
 */
public class AdActivity extends AppActivity implements IUnityAdsLoadListener, IUnityAdsShowListener {
    /**
     * The weights are relative, not chances: only the ratio counts, so 0.8 and 0.2 give AdMob 80%
     * of the draws when both networks have an ad loaded.
     */
    public static double admobWeight = 0.5;
    public static double unityWeight = 0.5;
    public static double admobRewardWeight = 0.5;
    public static double unityRewardWeight = 0.5;

    private InterstitialAd admobInterstitial;
    private RewardedAd admobRewarded;
    /**
     * Unity placement ids reported loaded and not yet shown; a Set, so a repeated load report is
     * kept once.
     */
    private final Set<String> unityLoaded = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The last argument turns Unity test mode off.
        UnityAds.initialize(this, Constants.unityGameId, false);
    }

    public void loadAdmobAds() {
        loadAdmobInterstitial();
        loadAdmobRewarded();
    }

    private void loadAdmobInterstitial() {
        InterstitialAd.load(this, Constants.admobInterstitialId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // A later load replaces any ad still held; only success is handled, so a
                        // failed load leaves the field as it was.
                        admobInterstitial = ad;
                    }
                });
    }

    private void loadAdmobRewarded() {
        RewardedAd.load(this, Constants.admobRewardedId, new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        admobRewarded = ad;
                    }
                });
    }

    /** Loads the Unity interstitial. */
    public void loadUnityInterstitial() {
        UnityAds.load(Constants.unityInterstitialId, this);
    }

    /** Loads the Unity rewarded video. */
    public void loadUnityRewarded() {
        UnityAds.load(Constants.unityRewardedId, this);
    }

    /** Loads the Unity tap ad. */
    public void loadUnityTapAd() {
        UnityAds.load(Constants.unityTapId, this);
    }

    /** True for AdMob with the chance admob / (admob + unity). */
    private static boolean pickAdmob(double admob, double unity) {
        // Example: weights 0.8 and 0.2 draw from 0 up to 1.0, and values below 0.8 pick AdMob.
        // Weights 1 and 0 always pick AdMob. Both at 0 never do, since nothing is below 0.
        return Math.random() * (admob + unity) < admob;
    }

    /** Shows an interstitial from a network that has one loaded, then loads the next. */
    public void showInterstitial() {
        boolean unity = unityLoaded.contains(Constants.unityInterstitialId);
        // With no Unity ad loaded, AdMob is used without a draw. With neither loaded, nothing is
        // shown.
        if (admobInterstitial != null && (!unity || pickAdmob(admobWeight, unityWeight))) {
            admobInterstitial.show(this);
            // Cleared before reloading so the same ad is never shown twice; the next one arrives
            // asynchronously.
            admobInterstitial = null;
            loadAdmobInterstitial();
        } else if (unity) {
            showUnity(Constants.unityInterstitialId);
        }
    }

    /** Shows a rewarded video the same way; the reward reaches rewardedVideoComplete. */
    public void showRewardedVideo() {
        boolean unity = unityLoaded.contains(Constants.unityRewardedId);
        if (admobRewarded != null && (!unity || pickAdmob(admobRewardWeight, unityRewardWeight))) {
            // The AdMob reward goes to the same rewardedVideoComplete as a completed Unity video.
            admobRewarded.show(this, rewardItem -> rewardedVideoComplete());
            admobRewarded = null;
            loadAdmobRewarded();
        } else if (unity) {
            showUnity(Constants.unityRewardedId);
        }
    }

    public void showTapAd() {
        if (isTapAdReady()) {
            showUnity(Constants.unityTapId);
        }
    }

    private void showUnity(String placementId) {
        // Removed before showing, so further calls skip Unity until onUnityAdsAdLoaded reports the
        // next ad.
        unityLoaded.remove(placementId);
        UnityAds.show(this, placementId, this);
        UnityAds.load(placementId, this);
    }

    /** A rewarded video is loaded on either network. */
    public boolean isRewardedVideoReady() {
        return admobRewarded != null || unityLoaded.contains(Constants.unityRewardedId);
    }

    /** The tap ad is loaded. */
    public boolean isTapAdReady() {
        return unityLoaded.contains(Constants.unityTapId);
    }

    /** Opens the store page of more games. */
    public void showMoreGames() {
        CJni.openUrl(Constants.moreGamesUrl);
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        unityLoaded.add(placementId);
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {
    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        // Only a completed rewarded placement grants the reward; skipped videos and interstitial
        // or tap completions grant nothing.
        if (Constants.unityRewardedId.equals(placementId)
                && state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
            rewardedVideoComplete();
        }
    }
}
