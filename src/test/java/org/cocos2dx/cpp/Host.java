package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The tests' host: starts Game as Android would, runs the main looper, reads the log. */
final class Host {
    static Game startGame() {
        return Robolectric.buildActivity(Game.class).setup().get();
    }

    /** Runs the main looper for that many seconds, that is that many ticks of Game. */
    static void run(int seconds) {
        // Advances the fake clock and runs everything that falls due, one tick per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Sends a message as the native game does and runs what is due now. */
    static void send(int message) {
        CJni.cocosSendMessage(message);
        // Runs only what is due now; delayed work stays pending until run is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many log lines, as "tag: message", contain the text. */
    static long logged(String text) {
        // The log covers the whole test, so counts include every earlier call.
        return ShadowLog.getLogs().stream().filter(item -> (item.tag + ": " + item.msg).contains(text)).count();
    }
}
