package com.belranix.android.utils.pushnotifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.flurv.android.R;

import javax.inject.Inject;

/**
 * Creates the app's notification channel, the one its notifications name (BelranixNotificationChannelIdAdapter,
 * MessageNotification), which Android 8+ needs before the app posts a notification.
 */
public class NotificationChannelUtil {
    public static final String CHANNEL_ID = "com.flurv.android";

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
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
    }
}
