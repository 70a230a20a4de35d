/*
 * Turns the reminder broadcast into a notification titled with the app name. It is posted on the
 * channel whose id is that same name, and tapping it launches Game.
 */
package org.cocos2dx.cpp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import m.bubble.shooter.dragon.pop.R;

/**
 * Posts the reminder notification on the channel that Game creates; tapping it opens the game.
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action, or with no action at all, post nothing.
        if (!(Constants.appTag + "_NOTIFICATION_MESSAGE").equals(intent.getAction())) {
            return;
        }
        String appName = context.getString(R.string.app_name);
        PendingIntent openGame = PendingIntent.getActivity(context, 0,
                new Intent(context, Game.class), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, appName)
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(appName)
                .setContentIntent(openGame)
                .setAutoCancel(true);
        // The fixed id 1 makes a new reminder replace one that is still shown instead of stacking
        // beside it.
        context.getSystemService(NotificationManager.class).notify(1, builder.build());
    }
}
