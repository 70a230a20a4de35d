/*
 * Static bridge through which native game code queries and notifies the Android side.
 * cocosGetValue answers integer keys from static configuration fields or from the screen and
 * locale of the shared game object. cocosSendMessage forwards most message codes to
 * game.cppMsgSendToJava, and decodes the 20000–50000 range into level start and level win events.
 * The string-based methods log their input, and some send Statsig events or pass strings to the
 * game's statistics. The static game reference is shared state: cocosSendMessage needs it non-null
 * for every forwarded code, while the other methods skip their work when it is null.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.statsig.androidsdk.Statsig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CJni {
    /**
     * Shared host object used for resources, starting activities and forwarding messages; stays
     * null until assigned, and cocosSendMessage dereferences it without a check.
     */
    public static Game game;

    /**
     * Message codes passed to cocosSendMessage; most are forwarded unchanged, and the named
     * branches differ from the final else only in what they log.
     */
    static final int ANDROID_MSG_GOOD = 0;
    static final int ANDROID_MSG_SHARE = 1;
    static final int ANDROID_MSG_SHOW_AD = 3;
    static final int ANDROID_MSG_SHOW_RATE = 6;
    static final int ANDROID_MSG_SHOW_MORE = 7;
    static final int ANDROID_MSG_SHOW_VIDEO_AD = 8;
    static final int ANDROID_MSG_SHOW_TAP_AD = 9;
    static final int ANDROID_MSG_SHOW_OFFWALL = 10;

    static final int ANDROID_MSG_QUIT = 11;//退出程序
    static final int ANDROID_MSG_GOTO_RATE = 30;//去评分
    static final int ANDROID_MSG_SHOW_DIALOG = 2;
    static final int ANDROID_MSG_SHOW_NATIVE_AD_MID = 20;//中部原生广告
    static final int ANDROID_MSG_HIDE_NATIVE_AD_MID = 21;
    static final int ANDROID_MSG_SHOW_NATIVE_AD_LEFT = 22;//左部原生广告
    static final int ANDROID_MSG_HIDE_NATIVE_AD_LEFT = 23;
    static final int ANDROID_MSG_SHOW_NATIVE_AD_SMALL = 24;//迷你原生广告
    static final int ANDROID_MSG_HIDE_NATIVE_AD_SMALL = 25;
    static final int ANDROID_MSG_SHOW_START_AD = 35;
    static final int ANDROID_MSG_BUY_ITEM1 = 51;//购买物品1
    static final int ANDROID_MSG_BUY_ITEM2 = 52;//购买物品2
    static final int ANDROID_MSG_BUY_ITEM3 = 53;//购买物品3
    static final int ANDROID_MSG_BUY_ITEM4 = 54;//购买物品4
    static final int ANDROID_MSG_BUY_ITEM5 = 55;//购买物品5
    static final int ANDROID_MSG_BUY_ITEM6 = 56;//购买物品6
    static final int ANDROID_MSG_BUY_ITEM7 = 57;//购买物品7
    static final int ANDROID_MSG_BUY_ITEM8 = 58;//购买物品8
    static final int ANDROID_MSG_BUY_ITEM9 = 59;//购买物品9
    static final int ANDROID_MSG_BUY_ITEM10 = 60;//购买物品10
    static final int ANDROID_MSG_BUY_ITEM11 = 61;//购买物品11
    static final int ANDROID_MSG_BUY_ITEM12 = 62;//购买物品12
    static final int ANDROID_MSG_BUY_ITEM13 = 63;//购买物品13
    static final int ANDROID_MSG_BUY_ITEM14 = 64;//购买物品14
    static final int ANDROID_MSG_BUY_ITEM15 = 65;//购买物品15
    static final int ANDROID_MSG_BUY_ITEM16 = 66;//购买物品16
    static final int ANDROID_MSG_BUY_ITEM17 = 67;//购买物品17
    static final int ANDROID_MSG_BUY_ITEM18 = 68;//购买物品18
    static final int ANDROID_MSG_BUY_ITEM19 = 69;//购买物品19
    static final int ANDROID_MSG_BUY_ITEM20 = 70;//购买物品20
    static final int ANDROID_MSG_BUY_ITEM21 = 71;//购买物品21
    static final int ANDROID_MSG_BUY_ITEM22 = 72;//购买物品22
    static final int ANDROID_MSG_BUY_ITEM23 = 73;//购买物品23
    static final int ANDROID_MSG_BUY_ITEM24 = 74;//购买物品24
    static final int ANDROID_MSG_BUY_ITEM25 = 75;//购买物品25
    static final int ANDROID_MSG_BUY_ITEM26 = 76;//购买物品26
    static final int ANDROID_MSG_BUY_ITEM27 = 77;//购买物品27
    static final int ANDROID_MSG_BUY_ITEM28 = 78;//购买物品28
    static final int ANDROID_MSG_BUY_ITEM29 = 79;//购买物品29
    static final int ANDROID_MSG_BUY_ITEM30 = 80;//购买物品30
    static final int ANDROID_MSG_BUY_ITEM31 = 81;//购买物品31
    static final int ANDROID_MSG_BUY_ITEM32 = 82;//购买物品32
    static final int ANDROID_MSG_BUY_ITEM33 = 83;//购买物品33
    static final int ANDROID_MSG_BUY_ITEM34 = 84;//购买物品34
    static final int ANDROID_MSG_BUY_ITEM35 = 85;//购买物品35
    static final int ANDROID_MSG_BUY_ITEM36 = 86;//购买物品36
    static final int ANDROID_MSG_BUY_ITEM37 = 87;//购买物品37
    static final int ANDROID_MSG_BUY_ITEM38 = 88;//购买物品38
    static final int ANDROID_MSG_BUY_ITEM39 = 89;//购买物品39
    static final int ANDROID_MSG_BUY_ITEM40 = 90;//购买物品40
    static final int ANDROID_MSG_BUY_ITEM41 = 91;//购买物品41
    static final int ANDROID_MSG_BUY_ITEM42 = 92;//购买物品42
    static final int ANDROID_MSG_BUY_ITEM43 = 93;//购买物品43
    static final int ANDROID_MSG_BUY_ITEM44 = 94;//购买物品44
    static final int ANDROID_MSG_BUY_ITEM45 = 95;//购买物品45
    static final int ANDROID_MSG_BUY_ITEM46 = 96;//购买物品46
    static final int ANDROID_MSG_BUY_ITEM47 = 97;//购买物品47
    static final int ANDROID_MSG_BUY_ITEM48 = 98;//购买物品48
    static final int ANDROID_MSG_BUY_ITEM49 = 99;//购买物品49
    static final int ANDROID_MSG_BUY_ITEM50 = 100;//购买物品50
    static final int ANDROID_MSG_BUY_ITEM51 = 101;//购买物品51
    static final int ANDROID_MSG_BUY_ITEM52 = 102;//购买物品52
    static final int ANDROID_MSG_BUY_ITEM53 = 103;//购买物品53
    static final int ANDROID_MSG_BUY_ITEM54 = 104;//购买物品54
    static final int ANDROID_MSG_BUY_ITEM55 = 105;//购买物品55
    static final int ANDROID_MSG_BUY_ITEM56 = 106;//购买物品56
    static final int ANDROID_MSG_BUY_ITEM57 = 107;//购买物品57
    static final int ANDROID_MSG_BUY_ITEM58 = 108;//购买物品58
    static final int ANDROID_MSG_BUY_ITEM59 = 109;//购买物品59
    /**
     * Keys for cocosGetValue, not message codes; their values 20–23 share numbers with native-ad
     * messages but are matched only by cocosGetValue.
     */
    static final int GAME_CONFIG_SHOW_AD_LEVEL = 20;
    static final int GAME_CONFIG_SHOW_OUR_AD_LEVEL = 21;
    static final int GAME_CONFIG_SHOW_AD_FREQUENCY = 22;
    static final int GAME_CONFIG_SHOW_AD_PACKAGE_ID = 23;
    /**
     * These codes have no branch of their own in cocosSendMessage and reach it only through the
     * final else, which forwards them.
     */
    static final int ANDROID_MSG_LOAD_ADS = 201;
    static final int ANDROID_MSG_SHOW_LEADERBOARDS = 202;

    //是否是长屏
    static final int VALUE_SCREEN_LONG = 1;
    //启动广告是否能展示
    static final int VALUE_START_AD_READY = 0;
    //启动广告是否已经展示过
    static final int VALUE_START_AD_SHOWED = 2;
    //获取语言的代码，如英语是0,法语是3
    static final int VALUE_PHONE_LANG = 3;
    /**
     * Keys 4 and 5 make cocosGetValue return firebaseAbTestConfig and abTestTheme.
     */
    static final int VALUE_AB_TEST_CONFIG = 4;
    static final int VALUE_AB_TEST_THEME = 5;

    /**
     * Returned for key 4 and used by levelPrefix to choose the level_type prefix.
     */
    static public int firebaseAbTestConfig = 0;
    static public int abTestTheme = 4;
    /**
     * Set to true by message 100; nothing in this class sets it back to false.
     */
    static public boolean thickMobile = false;
    /**
     * Returned by cocosGetValue for key 2.
     */
    static public int adPartner = 0;
    /**
     * Default values returned for keys 20, 21, 22 and 23 until they are reassigned.
     */
    static public int gameConfigShowAdLevel =5;
    static public int gameConfigShowOurAdLevel =10;
    static public int gameConfigShowAdFrequency = 90;
    static public int gameConfigShowAdPackageid = 1;
    static public int fragmentationAdExactly = 0;
    static public AppOpenManager appOpenManager;


    static boolean onlineBrazil = false;

    /**
     * Each key is tested by its own if and not an else-if chain, so a later matching block
     * overwrites an earlier result; a key that matches no block returns -1.
     */
    public static int cocosGetValue(int key) {

        // Stays -1 for unknown keys, and for the locale and screen keys while game is null.
        int result = -1;

        if (key == VALUE_AB_TEST_CONFIG) {
            result =  firebaseAbTestConfig;
            Log.e("fff","################# firebaseAbTestConfig ="+firebaseAbTestConfig);
        }

        if (key == VALUE_AB_TEST_THEME) {
            result =  abTestTheme;
            Log.e("fff","################# abTestTheme ="+abTestTheme);
        }

        if (key == VALUE_AB_TEST_THEME) {
            result =  abTestTheme;
            Log.e("fff","################# abTestTheme ="+abTestTheme);
        }

        // For example, key 22 returns gameConfigShowAdFrequency, which is 90 unless it has been
        // reassigned.
        if (key == GAME_CONFIG_SHOW_AD_LEVEL) {
            result =  gameConfigShowAdLevel;
            Log.e("fff","################# gameConfigShowAdLevel ="+gameConfigShowAdLevel);
        }
        if (key == GAME_CONFIG_SHOW_OUR_AD_LEVEL){
            result =  gameConfigShowOurAdLevel;
            Log.e("fff","################# gameConfigShowOurAdLevel ="+gameConfigShowOurAdLevel);
        }

        if (key == GAME_CONFIG_SHOW_AD_FREQUENCY) {
            result =  gameConfigShowAdFrequency;
            Log.e("fff","################# gameConfigShowAdFrequency ="+gameConfigShowAdFrequency);
        }
        if (key == GAME_CONFIG_SHOW_AD_PACKAGE_ID){
            result =  gameConfigShowAdPackageid;
            Log.e("fff","################# gameConfigShowAdPackageId ="+gameConfigShowAdPackageid);
        }

        if(key==2){
            result=adPartner;
            Log.e("fff","################# adPartner ="+result);
        }

        if(key==VALUE_PHONE_LANG){
            // Without a game object this key skips the block and returns the initial value.
            if (game!=null){

                String languageCode = game.getResources().getConfiguration().locale.getLanguage();
                if(languageCode=="en")result=0;
                if(languageCode=="pt")result=1;
                if(languageCode=="es")result=2;
                if(languageCode=="fr")result=3;
                if(languageCode=="ar")result=4;
                if(languageCode=="ja")result=5;
                if(languageCode=="de")result=6;
                if(languageCode=="ko")result=7;
                if(languageCode=="hi")result=8;
                if(languageCode=="zh")result=9;
                if(languageCode=="ru")result=10;
                if(languageCode=="fa")result=11;
                if(languageCode=="tl")result=12;
                if(languageCode=="nl")result=13;
                if(languageCode=="ms")result=14;
                if(languageCode=="bn")result=15;
                if(languageCode=="th")result=16;
                if(languageCode=="tr")result=17;
                if(languageCode=="ur")result=18;
                if(languageCode=="uk")result=19;
                if(languageCode=="hu")result=20;
                if(languageCode=="it")result=21;
                if(languageCode=="id")result=22;
                if(languageCode=="vi")result=23;
                if(languageCode=="pl")result=24;
                if(languageCode=="ro")result=25;
                if(languageCode=="sv")result=26;
                if(languageCode=="el")result=27;
                if(languageCode=="hy")result=28;
                if(languageCode=="my")result=29;




                String local = Locale.getDefault().toString();
                String country = game.getResources().getConfiguration().locale.getCountry();

                Map<String, String> map = new HashMap<>();
                map.put("lang", languageCode);
                map.put("local", local);
                map.put("country", country);

            }
        }

        // Compares height to width in raw pixels, so the answer depends on the current
        // orientation.
        if(key==VALUE_SCREEN_LONG){
            if (game != null) {
                DisplayMetrics dm = game.getResources().getDisplayMetrics();
                float width = dm.widthPixels;
                float height = dm.heightPixels;
                Log.e("fff","##### heigth = "+height);
                Log.e("fff","##### heigth = "+width);
                // Example: 1080×2340 gives 2.167, which is above 1.8888888, so the result is 1;
                // 1080×1920 gives 1.778, so 0. In landscape the ratio is below 1 and always gives
                // 0.
                float ratio = height/width;
                if(ratio>1.8888888f) {
                    Log.e("fff","##### long");
                    result=1;
                }else {
                    Log.e("fff","##### short");
                    result=0;
                }
            }
        }

        return result;
    }

    /**
     * Precondition: game must be non-null for every code except 100 and the level range, or the
     * call throws NullPointerException.
     */
    public static void cocosSendMessage(int msg) {
        Log.e("fff", "##### cocosSendMessage " + msg);
        if (msg == ANDROID_MSG_GOOD) {
            game.cppMsgSendToJava(msg);
            Log.e("fff", "##### ANDROID_MSG_GOOD");
        }else if (msg == ANDROID_MSG_SHARE) {
            game.cppMsgSendToJava(msg);
            Log.e("fff", "##### ANDROID_MSG_SHARE");
        }else if (msg == ANDROID_MSG_SHOW_AD) {
            game.cppMsgSendToJava(msg);
            Log.e("fff", "##### ANDROID_MSG_SHOW_AD");
        }else if (msg == ANDROID_MSG_SHOW_RATE) {
            game.cppMsgSendToJava(msg);
            Log.e("fff", "##### ANDROID_MSG_SHOW_RATE");
        }else if (msg == ANDROID_MSG_SHOW_MORE) {
            game.cppMsgSendToJava(msg);
            Log.e("fff", "##### ANDROID_MSG_SHOW_MORE");
        }else if (msg == ANDROID_MSG_SHOW_DIALOG) {
            game.cppMsgSendToJava(msg);
            Log.e("fff", "##### ANDROID_MSG_SHOW_DIALOG");
        }else if (msg == ANDROID_MSG_SHOW_VIDEO_AD) {
            game.cppMsgSendToJava(msg);
            Log.e("fff", "##### ANDROID_MSG_SHOW_VIDEO_AD");
        }else if (msg == ANDROID_MSG_SHOW_TAP_AD) {
            game.cppMsgSendToJava(msg);
        }else if(msg == 100) {
            thickMobile = true;

        }else if(msg == ANDROID_MSG_SHOW_NATIVE_AD_MID) {
            game.cppMsgSendToJava(msg);
            Log.e("fff","##### ANDROID_MSG_SHOW_NATIVE_AD_MID");
        }else if(msg == ANDROID_MSG_HIDE_NATIVE_AD_MID) {
            Log.e("fff","##### ANDROID_MSG_HIDE_NATIVE_AD_MID");
            game.cppMsgSendToJava(msg);
        }else if(msg == ANDROID_MSG_SHOW_NATIVE_AD_LEFT) {
            Log.e("fff","##### ANDROID_MSG_SHOW_NATIVE_AD_LEFT");
            game.cppMsgSendToJava(msg);
        }else if(msg == ANDROID_MSG_HIDE_NATIVE_AD_LEFT) {
            Log.e("fff","##### ANDROID_MSG_HIDE_NATIVE_AD_LEFT");
            game.cppMsgSendToJava(msg);

        }else if(msg >= 20000 && msg <= 50000) {
            // Computed once, before the branch is chosen, so all three kinds use the same prefix.
            String prefix= levelPrefix();

            if(msg < 30000) {//level start
                int level = msg - 20000;
                // %04d pads to at least four digits: msg 20012 gives level 12 and "0012", while
                // level 12345 stays "12345".
                String level_id = String.format("%04d", level);
                Map<String, String> map_statsig = new HashMap<>();
                map_statsig.put("level_name", level_id);
                // With firebaseAbTestConfig 1 this becomes "panda_data".
                map_statsig.put("level_type", prefix+"data");

                // Only the start branch sends a Statsig event.
                Statsig.logEvent("level_start",map_statsig);
                Log.e("fff","################level_start  "+level_id);

            }else if(msg < 40000) {
                int level = msg - 30000;
                String level_id = String.format("%04d", level);

                Map<String, String> map_statsig = new HashMap<>();
                map_statsig.put("level_name", level_id);
                map_statsig.put("level_type",prefix+"data");

                // Example: msg 30045 calls game.winLevel(45); this branch dereferences game
                // without a null check.
                game.winLevel(level);
            }else if(msg < 50000) {
                int level = msg - 40000;
                String level_id = String.format("%04d", level);

                Bundle bundle = new Bundle();
                bundle.putString("level_name", level_id);

                Map<String, String> map_statsig = new HashMap<>();
                map_statsig.put("level_name", level_id);
                map_statsig.put("level_type",prefix+"data");

            }

        }else {
            // Codes without a branch of their own, such as 201, 202 and purchase codes, reach the
            // game from here.
            game.cppMsgSendToJava(msg);
        }
    }

    /** The A/B prefix of the level events' level_type. */
    static String levelPrefix() {
        // Values 1 to 5 pick their own prefix, 0 keeps "popgem_", and any other value, including
        // negatives, falls to "panda_".
        String prefix= "popgem_";

        if(firebaseAbTestConfig==1){
            prefix= "panda_";
        }else if (firebaseAbTestConfig==2){
            prefix= "royal_";
        }else if (firebaseAbTestConfig==3){
            prefix= "kingdom_";
        }else if (firebaseAbTestConfig==4){
            prefix= "king_";
        }else if (firebaseAbTestConfig==5){
            prefix= "wings_";
        }else if (firebaseAbTestConfig==0){
            prefix= "popgem_";
        }else {
            prefix= "panda_";
        }
        return prefix;
    }

    /**
     * Opens the URL with an ACTION_VIEW intent; it is logged only after startActivity returns.
     */
    public static void openUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With no game object the intent is built but never started.
            if (game != null) {
                game.startActivity(intent);
                Log.e("openUrl", url);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Logs the function and type joined with no separator; type.length() runs only when game is
     * non-null, so a null type throws only in that case.
     */
    public static void onEvent(String function, String type) {
        Log.e("fff", "onEvent" + function+ type);
        if (game != null) {
            if(type.length()> 0) {
                Map<String, String> map_statsig = new HashMap<>();
                map_statsig.put("type", type);
            }
        }
    }

    /**
     * Parses info as "key@value" pairs joined by "#" and logs a Statsig event named by function
     * with those pairs as its map.
     */
    public static void onEventNew(String function, String info) {
        Log.e("fff", "onEventNew event "+ function);
        Log.e("fff", "onEventNew param = "+ info);
        // An empty info sends no event at all; a null info throws NullPointerException.
        if(info.length()> 0) {
            Map<String, String> map_event = new HashMap<>();
            String[] arry=info.split("#");
            if (arry.length>0) {

                for (int i = 0; i < arry.length; ++i) {
                    // Example: "level@12#coins@300" gives {level=12, coins=300}; "a@b@c" keeps
                    // only a→b, while "a" and "a@" split to one element and are skipped.
                    String []tmp =arry[i].split("@");
                    if (tmp.length>=2) {
                        Log.e("fff", "onEventNew key "+ tmp[0]);
                        Log.e("fff", "onEventNew v "+ tmp[1]);
                        // A repeated key keeps the value from its last pair.
                        map_event.put(tmp[0], tmp[1]);
                    }
                }
            }
            Log.e("fff", "#########onEventNew  "+ function);
            // Still sent when info is non-empty but holds no valid pair, in which case the map is
            // empty.
            Statsig.logEvent(function,map_event);
        }

    }

    /**
     * Only logs; onReward and onUse below behave the same way.
     */
    public static void onExchange(String function, int type) {
        Log.e("fff", "onExchange  "+ function);
        Log.e("fff", "onExchange  "+ type);
    }

    /**
     * Stores the level in the shared Constants.currentLevel field, replacing the previous value.
     */
    public static void setCurrentLevel(int level) {
        Log.e("fff", "setCurrentLevel "+ level);

        Constants.currentLevel = level;

    }

    public static void onReward(String function, int type) {
        Log.e("fff", "onReward  "+ function);
        Log.e("fff", "onReward  "+ type);
    }

    public static void onUse(String function, int type) {
        Log.e("fff", "onUse  "+ function);
        Log.e("fff", "onUse  "+ type);
    }

    /**
     * Only logs the page name, as onPageEnd does.
     */
    public static void onPageBegin(String function) {
        Log.e("fff", "onPageBegin"+function);

    }

    public static void onPageEnd(String function) {
        Log.e("fff", "onPageEnd"+function);

    }




    /**
     * Passes the string to the game unchanged, including an empty one; does nothing while game is
     * null.
     */
    public static void sendStatistics(String function) {
        Log.e("fff", "sendStatistics" + function);
        if (game != null) {
            game.sendStatistics(function);
        }
    }

    /**
     * Unlike sendStatistics, skips empty strings; a null function throws only when game is
     * non-null.
     */
    public static void sendStatisticsNew(String function) {
        Log.e("fff", "sendStatistics"+ function);

        if (game != null) {
            if(function.length()> 0) {
                game.sendStatistics(function);

                Map<String, String> map_statsig = new HashMap<>();
            }
        }
    }


    /**
     * Logs at error level under the same "fff" tag as the rest of this class.
     */
    public static void logString(String str) {
        Log.e("fff", str);
    }



}
