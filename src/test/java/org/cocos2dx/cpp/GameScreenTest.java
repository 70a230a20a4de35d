/*
 * Checks Game and its bridge to the native side: the splash over the engine view, the window,
 * values from CJni.cocosGetValue, the store, share and quit messages, link opening, statistics,
 * native callbacks and the reminder notification. Each case starts Game through Robolectric, sends
 * messages the way the native game would, and asserts on views, started intents, notifications or
 * counted log lines.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.Host.logged;
import static org.cocos2dx.cpp.Host.run;
import static org.cocos2dx.cpp.Host.send;
import static org.cocos2dx.cpp.Host.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * The store link for the app's own package, which both rating messages are expected to open.
     */
    private static final String STORE_PAGE = "market://details?id=m.bubble.shooter.dragon.pop";

    @Test
    public void splashCoversTheEngineViewUntilTickFour() {
        Game game = startGame();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The engine view is the first child of the content and the splash image the second, so
        // the splash is drawn over it. Start also registers the game with CJni, goes fullscreen,
        // creates the notification channel and records a first-start time.
        View splash = content.getChildAt(1);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(splash instanceof ImageView);
        assertSame(game, CJni.game);
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(game.getSystemService(NotificationManager.class).getNotificationChannel("Bubble Shooter"));
        assertTrue(game.getSharedPreferences("config", Context.MODE_PRIVATE).getLong("start_time", 0) > 0);

        // After three ticks the engine helper is set up while the splash is still visible; the
        // splash is removed on the fourth tick.
        run(3);
        assertEquals(1, logged("Cocos2dxHelper: init with Game"));
        assertEquals(View.VISIBLE, splash.getVisibility());
        run(1);
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void windowIsEdgeToEdge() {
        assertFalse(startGame().getWindow().decorFitsSystemWindows());
    }

    @Test
    @Config(qualifiers = "fr-w360dp-h720dp-xxhdpi")
    public void valuesForTheGame() {
        startGame();
        // Values depend on the device configuration. Under fr, 360×720dp and xxhdpi, key 1 gives
        // 1, key 3 gives 3 and an unknown key gives -1. Key 1 drops to 0 once the screen becomes
        // 360×640dp.
        assertEquals(1, CJni.cocosGetValue(1));
        assertEquals(3, CJni.cocosGetValue(3));
        assertEquals(-1, CJni.cocosGetValue(99));
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        assertEquals(0, CJni.cocosGetValue(1));
    }

    @Test
    public void rateShareAndQuit() {
        ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
        Game game = controller.get();
        // Messages 0 and 30 both open the store page, and message 1 opens a share chooser that
        // wraps the share text.
        send(0);
        assertEquals(STORE_PAGE, shadowOf(game).getNextStartedActivity().getDataString());
        send(30);
        assertEquals(STORE_PAGE, shadowOf(game).getNextStartedActivity().getDataString());

        send(1);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("Bubble Shooter", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" Bubble Shooter \n https://play.google.com/store/apps/details?id=m.bubble.shooter.dragon.pop"));

        // Message 2 finishes the activity. After it is destroyed, ten more ticks send no video
        // status, so the periodic work stops along with the activity.
        send(2);
        assertTrue(game.isFinishing());
        controller.destroy();
        run(10);
        assertEquals(0, logged("native: sendVideoStatus"));
    }

    @Test
    public void storePageOfAnotherPackage() {
        Game game = startGame();
        game.openStorePage("com.example.other");
        assertEquals("market://details?id=com.example.other", shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void pxToDpRounds() {
        // xhdpi has density 2, so 30px is 15dp. 31px gives 15.5, which rounds to 16, and the
        // Application context converts the same way as the activity.
        assertEquals(15, Game.pxToDp(startGame(), 30));
        assertEquals(16, Game.pxToDp(RuntimeEnvironment.getApplication(), 31));
    }

    @Test
    public void openUrlNeedsTheGame() {
        Game game = startGame();
        CJni.openUrl("https://example.com/help");
        assertEquals("https://example.com/help", shadowOf(game).getNextStartedActivity().getDataString());
        // With no game registered, openUrl starts nothing, not even on the application.
        CJni.game = null;
        CJni.openUrl("https://example.com/help");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void currentLevelIsKept() {
        CJni.setCurrentLevel(12);
        assertEquals(12, Constants.currentLevel);
    }

    @Test
    public void statisticsReachTheGameWhenSet() {
        startGame();
        CJni.sendStatistics("win");
        // With the game set, the win statistic is logged twice; with it cleared, the lose
        // statistic is logged once, so one of the two log paths needs the game.
        assertEquals(2, logged("sendStatisticswin"));
        CJni.sendStatisticsNew("");
        assertEquals(3, logged("fff: sendStatistics"));
        CJni.game = null;
        CJni.sendStatistics("lose");
        assertEquals(1, logged("sendStatisticslose"));
    }

    @Test
    public void nativeCallbacksReachTheGame() {
        // These static callbacks reach the native side without a started game.
        Game.onItemBought(3);
        Game.onOfferwallCoinsGot(40);
        assertEquals(1, logged("native: notifyItemBought(3)"));
        assertEquals(1, logged("native: notifyOfferwallCoinsGot(40)"));
    }

    @Test
    public void reminderNotificationOpensTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        startGame();
        app.sendBroadcast(new Intent(app, NotificationReceiver.class).setAction(Constants.appTag + "_NOTIFICATION_MESSAGE"));
        // run(0) lets the broadcast be delivered before the notification is read.
        run(0);
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The notification uses the channel Game creates at start, and its tap intent targets
        // Game.
        assertEquals("Bubble Shooter", notification.getChannelId());
        assertEquals(Game.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
