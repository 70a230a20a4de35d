/*
 * Drives the ad layer through Host. Messages go in as the native game sends them, time passes with
 * run in one-second ticks, and each check counts matching log lines. The cases pin down when ads
 * count as loaded, how the weights pick a network, the throttle shared by interstitials and tap
 * ads, and how rewards and the app-open ad reach the game.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.Host.logged;
import static org.cocos2dx.cpp.Host.run;
import static org.cocos2dx.cpp.Host.send;
import static org.cocos2dx.cpp.Host.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void appStartPreparesAdsAndStatsig() {
        // Starting the application alone, with no activity, initialises AdMob once, creates the
        // app-open manager and starts Statsig for the stored player id.
        assertEquals(1, logged("AdMob: MobileAds initialised"));
        assertNotNull(CJni.appOpenManager);
        assertEquals(1, logged("Statsig: initialising for user " + MyApplication.getPlayerId(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void interstitialOnceTheAdsHaveLoaded() {
        startGame();
        send(3);
        // Right after start nothing is loaded, so the request shows nothing; six ticks later the
        // Unity interstitial is ready.
        assertEquals(0, logged("shown over"));
        run(6);
        send(3);
        assertEquals(1, logged("UnityAds: Interstitial_Android shown over Game"));
    }

    @Test
    public void videoStatusFollowsLoading() {
        startGame();
        // After five ticks both statuses still report 0, and three ticks later they report 1, so
        // the statuses follow ad loading.
        run(5);
        assertEquals(1, logged("native: sendVideoStatus(0)"));
        assertEquals(1, logged("native: sendOfferwallStatus(0)"));
        run(3);
        assertEquals(1, logged("native: sendVideoStatus(1)"));
        assertEquals(1, logged("native: sendOfferwallStatus(1)"));
    }

    @Test
    public void interstitialNetworkFollowsTheWeightsAtMostOncePer20Ticks() {
        startGame();
        run(6);
        send(201);
        run(1);
        // With weights 1 and 0, pickAdmob computes random×1 < 1, which is always true, so AdMob is
        // chosen.
        AdActivity.admobWeight = 1;
        AdActivity.unityWeight = 0;
        send(3);
        assertEquals(1, logged("AdMob: InterstitialAd"));
        AdActivity.admobWeight = 0;
        AdActivity.unityWeight = 1;
        // Twenty ticks after an interstitial are too few for the next one, and the twenty-first
        // tick lets it through. With weights 0 and 1, random×1 < 0 is never true, so Unity is
        // chosen.
        run(20);
        send(3);
        assertEquals(0, logged("Interstitial_Android shown"));
        run(1);
        send(3);
        assertEquals(1, logged("UnityAds: Interstitial_Android shown"));
    }

    @Test
    public void rewardedVideoOnTheNextTickRewardsTheGame() {
        startGame();
        run(6);
        // The rewarded video appears only on the next tick, not in the same idle, and the reward
        // reaches the native game as an empty sendVideoWatched.
        send(8);
        assertEquals(0, logged("sendVideoWatched"));
        run(1);
        assertEquals(1, logged("UnityAds: Rewarded_Android shown"));
        assertEquals(1, logged("native: sendVideoWatched(\"\")"));

        send(201);
        run(1);
        AdActivity.admobRewardWeight = 1;
        AdActivity.unityRewardWeight = 0;
        send(8);
        run(1);
        assertEquals(1, logged("AdMob: RewardedAd"));
        assertEquals(2, logged("native: sendVideoWatched(\"\")"));
    }

    @Test
    public void tapAdSharesTheInterstitialThrottle() {
        startGame();
        run(6);
        send(9);
        assertEquals(1, logged("UnityAds: Tap_Android shown over Game"));
        // A tap ad counts toward the interstitial throttle, so an interstitial requested right
        // after it is held back.
        send(3);
        assertEquals(0, logged("Interstitial_Android shown"));
    }

    @Test
    public void startAdShowsOnceLoaded() {
        startGame();
        send(35);
        // The app-open ad loads asynchronously, so message 35 shows nothing before one tick has
        // passed.
        assertEquals(0, logged("AppOpenAd"));
        run(1);
        send(35);
        assertEquals(1, logged("AdMob: AppOpenAd " + Constants.admobAppOpenId + " shown over Game"));
    }

    @Test
    public void moreGamesOpensTheStore() {
        Game game = startGame();
        send(7);
        assertEquals(Constants.moreGamesUrl, shadowOf(game).getNextStartedActivity().getDataString());
    }
}
