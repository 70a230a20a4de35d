/*
 * Process-wide startup. It initialises the Google Mobile Ads SDK, stores an AppOpenManager in
 * CJni, and starts Statsig asynchronously for a per-install player id. When Statsig reports
 * initialisation, the callback applies the level-select experiment. It also copies game_config
 * values and ad network weights into static fields of CJni and AdActivity, which the game reads
 * later. Those fields are written only from that callback, so their values before it runs come
 * from elsewhere.
 */
package org.cocos2dx.cpp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.statsig.androidsdk.DynamicConfig;
import com.statsig.androidsdk.IStatsigCallback;
import com.statsig.androidsdk.InitializationDetails;
import com.statsig.androidsdk.Statsig;
import com.statsig.androidsdk.StatsigOptions;
import com.statsig.androidsdk.StatsigUser;

import java.util.UUID;

public class MyApplication extends Application implements IStatsigCallback {

    @Override
    public void onCreate() {
        super.onCreate();

        // The completion listener is empty, so startup does not wait for ad SDK initialisation.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Stored statically so Game's start-ad request can reach it without a reference to the
        // application.
        CJni.appOpenManager = new AppOpenManager(this);

        String statsigKey = Constants.statsigKey;
        StatsigOptions statsigOptions = new StatsigOptions();
        statsigOptions.setLoggingEnabled(true);
        // The same stored id is used on every launch, so Statsig sees one user per install.
        String userID = getPlayerId(this);
        StatsigUser statsigUser = new StatsigUser(userID);
        // initializeAsync returns at once. This object receives completion through
        // onStatsigInitialize.
        Statsig.initializeAsync(this, statsigKey,  statsigUser, this, statsigOptions);
        Log.e("fff", "initializeAsync");

    }

    @Override
    public void onStatsigInitialize(InitializationDetails initializationDetails) {
        Log.e("fff", "onStatsigInitialize");
        getStatsigExperiment();
        // Logs app_open once per Statsig initialisation, with value 0.0.
        Statsig.logEvent("app_open", 0.0);

        DynamicConfig  config = Statsig.getConfig("game_config");
        CJni.gameConfigShowAdLevel = config.getInt("show_ads_level", 5);
        CJni.gameConfigShowOurAdLevel = config.getInt("show_our_ads_level",10);
        CJni.gameConfigShowAdFrequency = config.getInt("show_ads_frequency",90);
        CJni.gameConfigShowAdPackageid = config.getInt("big_ad_package_id",1);
        AdActivity.admobWeight = config.getDouble("ad_network_weights.admob",0.5);
        AdActivity.unityWeight = config.getDouble("ad_network_weights.unity",0.5);

        AdActivity.admobRewardWeight = config.getDouble("re_ad_network_weights.admob",0.5);
        AdActivity.unityRewardWeight = config.getDouble("re_ad_network_weights.unity",0.5);

        Log.e("fff", "CJni.gameConfigShowAdLevel: "+CJni.gameConfigShowAdLevel );
        Log.e("fff", "CJni.gameConfigShowOurAdLevel: "+CJni.gameConfigShowOurAdLevel );
        Log.e("fff", "CJni.gameConfigShowAdPackageid: "+CJni.gameConfigShowAdPackageid );
        Log.e("fff", "admobWeight: "+AdActivity.admobWeight );
        Log.e("fff", "unityWeight: "+AdActivity.unityWeight );
        Log.e("fff", "admobRewardWeight: "+AdActivity.admobRewardWeight );
        Log.e("fff", "unityRewardWeight: "+AdActivity.unityRewardWeight );

    }


    @Override
    public void onStatsigUpdateUser() {
        Log.e("fff", "onStatsigUpdateUser");
    }

    @Override
    public void onStatsigInitialize() {
        Log.e("fff", "onStatsigInitialize1 00000000-0000-0000-0000-000000000000");
    }

    private static AppOpenManager appOpenManager = null;

    /**
     * Maps the experiment's level set to a number: panda 1, royal 2, kingdom 3, king 4, wings 5.
     * popgem and any unrecognised string give 0 because the field is reset first.
     */
    private static void applyExperiment(String level_select){
        Log.e("fff", "applyExperiment");
        Log.e("fff", level_select);
        CJni.firebaseAbTestConfig = 0;

        if ("panda_data".equals(level_select)) {
            CJni.firebaseAbTestConfig = 1;
        } else if ("royal_data".equals(level_select)) {
            CJni.firebaseAbTestConfig = 2;
        } else if ("kingdom_data".equals(level_select)) {
            CJni.firebaseAbTestConfig = 3;
        } else if ("king_data".equals(level_select)) {
            CJni.firebaseAbTestConfig = 4;
        }else if ("wings_data".equals(level_select)) {
            CJni.firebaseAbTestConfig = 5;
        } else if ("popgem_data".equals(level_select)) {
            CJni.firebaseAbTestConfig = 0;
        }
    }

    /**
     * The first call stores a random UUID. apply() updates the in-memory preferences at once and
     * writes to disk in the background, so later calls in this process and later launches return
     * the same id.
     */
    public static String getPlayerId(Context context) {
        // 获取共享偏好
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);

        // 尝试从缓存中获取 Player ID（游戏ID）
        String playerId = sharedPreferences.getString("player_id", null);

        // 如果缓存中没有 ID，则生成并存储
        if (playerId == null) {
            playerId = UUID.randomUUID().toString();
            sharedPreferences.edit().putString("player_id", playerId).apply();
        }
        Log.e("fff", "playerId:"+ playerId);

        return playerId;
    }


    public static void getStatsigExperiment() {
        // Does nothing before Statsig is initialised, leaving firebaseAbTestConfig unchanged.
        if (Statsig.isInitialized()) {
            // 获取实验的结果
            DynamicConfig levelSelectExperiment = Statsig.getExperiment("levelSelectExperiment");
            Log.e("fff", "ruleID: "+ levelSelectExperiment.getRuleID());

            // 默认值
            String level_select = levelSelectExperiment.getString("level_select", "wings_data");

            applyExperiment(level_select);

        }
    }

}
