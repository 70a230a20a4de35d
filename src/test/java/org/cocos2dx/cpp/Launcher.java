/*
 * Runs the app the way a device would, for a manual session, and asserts nothing. It resolves the
 * launcher activity from the package's launch intent, starts it, runs the main looper, then sends
 * the comma-separated message ids one by one. After each message it destroys a finishing activity,
 * lets time pass and logs every activity started meanwhile. View states are logged at the start,
 * after the warm-up and at the end, and then the whole log is printed.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The run command (see README): Robolectric plays the Android host and starts the app from its
 * manifest; this class plays the native game, sending the message ids of -Dmessages through
 * CJni.cocosSendMessage after -Dseconds of running, -Dgap seconds apart, then prints the log. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch intent, so the run follows whichever activity
        // the manifest marks as the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        Activity activity = controller.get();
        logViews(activity);
        // Long.getLong returns the default of six seconds when -Dseconds is missing or not a
        // number.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("seconds", 6)));
        logViews(activity);
        for (String message : System.getProperty("messages", "").split(",")) {
            // Blank entries, such as those from an empty property or a trailing comma, are
            // skipped. Any other entry that is not a number throws NumberFormatException and ends
            // the run.
            if (!message.isBlank()) {
                CJni.cocosSendMessage(Integer.parseInt(message.trim()));
                shadowOf(Looper.getMainLooper()).idle();
                if (activity.isFinishing() && !activity.isDestroyed()) {
                    controller.destroy(); // as Android destroys a finished activity
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("gap", 2)));
                // Drains every intent started since the last message. For a chooser, the extras of
                // the wrapped intent are logged after the chooser's own.
                for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                    Intent shared = started.getParcelableExtra(Intent.EXTRA_INTENT);
                    Log.i("Launcher", "started " + started.getAction() + " " + started.getDataString() + " "
                            + (shared == null ? started.getExtras() : started.getExtras() + " " + shared.getExtras()));
                }
            }
        }
        logViews(activity);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }

    private static void logViews(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Builds one line per call, for example "Game running; Cocos2dxGLSurfaceView shown
        // ImageView hidden".
        StringBuilder views = new StringBuilder(activity.isFinishing() ? "finishing;" : "running;");
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            views.append(' ').append(view.getClass().getSimpleName()).append(view.getVisibility() == View.VISIBLE ? " shown" : " hidden");
        }
        Log.i("Launcher", activity.getClass().getSimpleName() + " " + views);
    }
}
