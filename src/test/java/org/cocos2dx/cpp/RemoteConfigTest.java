/*
 * Checks how Statsig values reach the game: a stable player id, game_config values read through
 * CJni.cocosGetValue and the ad weights, the level-select experiment, event metadata and shutdown.
 * startApp reruns the application's start-up with a fresh log. The values come from a temporary
 * JSON file named by the statsig.values property, which forgetValues clears after each case so
 * that later starts fall back to defaults.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.Host.logged;
import static org.cocos2dx.cpp.Host.send;
import static org.cocos2dx.cpp.Host.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.statsig.androidsdk.Statsig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    /**
     * A values fragment holding one experiment whose value selects royal_data; startApp wraps it
     * in braces.
     */
    private static final String ROYAL = "\"experiments\": {\"levelSelectExperiment\": {\"rule_id\": \"r1\", \"value\": {\"level_select\": \"royal_data\"}}}";

    /** Starts the app again, with a fresh log, with these Statsig values (none when null). */
    private static void startApp(String values) throws Exception {
        // Pending work is drained first so that its log lines are not counted after the clear.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.clear();
        if (values != null) {
            File file = File.createTempFile("statsig", ".json");
            file.deleteOnExit();
            Files.writeString(file.toPath(), "{" + values + "}");
            System.setProperty("statsig.values", file.getPath());
        }
        // Calling onCreate again reruns the application's start-up, which picks up the property
        // set just above.
        RuntimeEnvironment.getApplication().onCreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void forgetValues() {
        System.clearProperty("statsig.values");
    }

    @Test
    public void playerIdIsKeptAcrossStarts() {
        Application app = RuntimeEnvironment.getApplication();
        String id = MyApplication.getPlayerId(app);
        // The id is stored under player_id in app_prefs, and a second call returns the same id.
        assertEquals(id, app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("player_id", null));
        assertEquals(id, MyApplication.getPlayerId(app));
    }

    @Test
    public void remoteConfigReachesTheGame() throws Exception {
        startApp("\"configs\": {\"game_config\": {\"show_ads_level\": 7, \"show_our_ads_level\": 12, \"big_ad_package_id\": 3,"
                + " \"ad_network_weights.admob\": 0.8, \"ad_network_weights.unity\": 0.2, \"re_ad_network_weights.unity\": 1.0}}");
        assertEquals(7, CJni.cocosGetValue(20));
        assertEquals(12, CJni.cocosGetValue(21));
        assertEquals(90, CJni.cocosGetValue(22));
        assertEquals(3, CJni.cocosGetValue(23));
        assertEquals(0.8, AdActivity.admobWeight, 0);
        assertEquals(0.2, AdActivity.unityWeight, 0);
        // Keys left out of the config keep their defaults: no AdMob rewarded weight is given, so
        // it stays 0.5.
        assertEquals(0.5, AdActivity.admobRewardWeight, 0);
        assertEquals(1.0, AdActivity.unityRewardWeight, 0);
        assertEquals(1, logged("Statsig: event app_open"));
    }

    @Test
    public void withoutValuesEverythingKeepsItsDefault() throws Exception {
        startApp(null);
        // With no values file every default holds, and key 4 reports level select 5.
        assertEquals(5, CJni.cocosGetValue(20));
        assertEquals(10, CJni.cocosGetValue(21));
        assertEquals(1, CJni.cocosGetValue(23));
        assertEquals(0.5, AdActivity.admobWeight, 0);
        assertEquals(5, CJni.cocosGetValue(4));
    }

    @Test
    public void experimentPicksTheLevelSelect() throws Exception {
        startApp(ROYAL);
        // royal_data maps to level select 2 and the rule id is logged; an unknown name leaves
        // firebaseAbTestConfig at 0.
        assertEquals(2, CJni.cocosGetValue(4));
        assertEquals(1, logged("ruleID: r1"));
        startApp(ROYAL.replace("royal_data", "unknown_data"));
        assertEquals(0, CJni.firebaseAbTestConfig);
    }

    @Test
    public void levelEventsCarryTheExperiment() throws Exception {
        startApp(ROYAL);
        startGame();
        send(20007);
        // Each of these messages logs one event. Here level 7 appears as "0007", and the level
        // type comes from the experiment.
        assertEquals(1, logged("event level_start value=null metadata={level_name=0007, level_type=royal_data}"));
        send(30007);
        assertEquals(1, logged("event level_win value=null metadata={level_name=0007, level_type=royal_data}"));
        send(40007);
        assertEquals(3, logged("Statsig: event"));
        // Setting firebaseAbTestConfig to 9 switches the level type of later events to panda_data.
        CJni.firebaseAbTestConfig = 9;
        send(20001);
        assertEquals(1, logged("level_type=panda_data"));
    }

    @Test
    public void customEventsCarryTheirPairs() throws Exception {
        startApp(null);
        // Pairs are split on # and each pair on @, so a part without @ is dropped, and an empty
        // string sends no event at all.
        CJni.onEventNew("shop", "coins@50#item@bomb#bad");
        CJni.onEventNew("shop", "");
        assertEquals(1, logged("Statsig: event shop"));
        assertTrue(logged("coins=50") == 1 && logged("item=bomb") == 1 && logged("bad}") == 0);
    }

    @Test
    public void closingTheGameShutsStatsigDown() throws Exception {
        startApp(null);
        // Destroying Game shuts Statsig down.
        Robolectric.buildActivity(Game.class).setup().destroy();
        assertFalse(Statsig.isInitialized());
    }
}
