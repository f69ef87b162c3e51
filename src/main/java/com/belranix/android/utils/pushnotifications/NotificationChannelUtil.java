package com.belranix.android.utils.pushnotifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.flurv.android.R;

import javax.inject.Inject;

/**
 * Creates the app's notification channels (chat messages and general notifications), which
 * Android 8+ needs before the app posts a notification.
 */
public class NotificationChannelUtil {
    public static final String CHANNEL_CHAT = "chat_messages";
    public static final String CHANNEL_GENERAL = "general";

    @Inject
    public NotificationChannelUtil() {
    }

    public void createChannels(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_CHAT,
                context.getString(R.string.notification_channel_chat), NotificationManager.IMPORTANCE_HIGH));
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_GENERAL,
                context.getString(R.string.notification_channel_general), NotificationManager.IMPORTANCE_DEFAULT));
    }
}
