/*
 * Builds and posts one auto-cancelling notification per call with the given title and text; on
 * Android 8 and later it first registers the fixed channel and builds on it. requestCode serves as
 * both the notification id and the PendingIntent's request code, so a later call with the same
 * code replaces the shown notification and updates its broadcast's extras.
 */
package com.pelraria.common.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts the app's notifications on one channel; a tap sends the given broadcast.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "habit_clockin";
    private static final NotificationHelper INSTANCE = new NotificationHelper();

    /**
     * The context is not used; every caller gets the one shared instance.
     */
    public static NotificationHelper getInstance(Context context) {
        return INSTANCE;
    }

    public void showNotification(Context ctx, int requestCode, Intent contentIntent, String title, String text) {
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every call; registering an existing channel id again does not create a
            // second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Habit reminders", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(ctx, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(ctx);
        }
        // FLAG_IMMUTABLE stops others from changing the wrapped intent, and newer Android versions
        // require a mutability flag on every PendingIntent.
        PendingIntent tap = PendingIntent.getBroadcast(ctx, requestCode, contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(tap)
                .setAutoCancel(true);
        manager.notify(requestCode, builder.build());
    }
}
