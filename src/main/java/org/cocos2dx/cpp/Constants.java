package org.cocos2dx.cpp;

/**
 * The app's constants. The Statsig key, ad ids and the more-games link are placeholders, to be
 * replaced with the app's own before a release.
 */
public class Constants {
    public static final String statsigKey = "client-statsig-key-placeholder";
    /** The app's tag; the reminder notification's action starts with it. */
    public static final String appTag = "bubble_shooter";
    /** The level the game is on, as the native game last reported it. */
    public static int currentLevel = 0;

    public static final String admobInterstitialId = "ca-app-pub-0000000000000000/0000000001";
    public static final String admobRewardedId = "ca-app-pub-0000000000000000/0000000002";
    public static final String admobAppOpenId = "ca-app-pub-0000000000000000/0000000003";
    public static final String unityGameId = "0000000";
    /**
     * Callback placement ids are matched against these with equals, so they must be exactly the
     * ids the Unity Ads SDK reports.
     */
    public static final String unityInterstitialId = "Interstitial_Android";
    public static final String unityRewardedId = "Rewarded_Android";
    public static final String unityTapId = "Tap_Android";
    public static final String moreGamesUrl = "market://dev?id=0000000000000000000";
}
