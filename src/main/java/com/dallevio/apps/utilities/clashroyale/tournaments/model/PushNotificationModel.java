package com.dallevio.apps.utilities.clashroyale.tournaments.model;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The app's push notifications.
 */
public class PushNotificationModel {

    /**
     * Clears the app's notifications, and with them the launcher badge.
     */
    public static void CleanBadges(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.cancelAll();
    }
}
