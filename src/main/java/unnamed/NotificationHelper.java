package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.graphics.drawable.IconCompat;

import com.belranix.android.activities.Chat;
import com.belranix.android.connector.MessageNotification;

/**
 * Building the app's chat notifications: the plain one, the sender's picture, the priority and
 * category, sound and vibration (unless muted or turned off), the message style, the intent that
 * opens the chat; and, per context, whether notifications are on and clearing them.
 */
public class NotificationHelper {

    private final NotificationManagerCompat manager;

    private NotificationHelper(Context context) {
        this.manager = NotificationManagerCompat.from(context);
    }

    public static NotificationHelper from(Context context) {
        return new NotificationHelper(context);
    }

    public boolean areEnabled() {
        return manager.areNotificationsEnabled();
    }

    public void cancelAll() {
        manager.cancelAll();
    }

    /** A notification with the message's text, opening the content intent. */
    public static Notification buildNotification(Context context, MessageNotification notification, String content,
                                                 PendingIntent contentIntent, Bitmap largeIcon, String view,
                                                 boolean muteSound, boolean muteVibration) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notification.getChannelId())
                .setSmallIcon(com.belranix.android.R.drawable.statusbar)
                .setContentTitle(context.getString(com.belranix.android.R.string.app_name))
                .setContentText(content)
                .setLargeIcon(largeIcon)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        if (view != null && !view.isEmpty()) {
            builder.setSubText(view);
        }
        applySoundAndVibration(context, builder, muteSound, muteVibration);
        return builder.build();
    }

    /** The sender's picture (from the cache or downloaded), else the app's icon. */
    public static Bitmap getLargeIcon(Context context, MessageNotification notification, long userId) {
        Bitmap picture = loadBitmap(notification.getUserPictureUrl());
        return picture != null ? picture
                : ImageUtils.decodeResource(context.getResources(), com.belranix.android.R.drawable.icon);
    }

    public static void setCategory(Context context, NotificationCompat.Builder builder, int priority, String category) {
        builder.setPriority(priority).setCategory(category);
    }

    /** The default sound and vibration, unless the message mutes them or the user turned them off. */
    public static void applySoundAndVibration(Context context, NotificationCompat.Builder builder, boolean muteSound, boolean muteVibration) {
        int defaults = NotificationCompat.DEFAULT_LIGHTS;
        if (!muteSound && AppSettings.getInstance().isSoundEnabled(context)) {
            defaults |= NotificationCompat.DEFAULT_SOUND;
        }
        if (!muteVibration && AppSettings.getInstance().isVibrationEnabled(context)) {
            defaults |= NotificationCompat.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);
    }

    /** Shows the message as a conversation line from the sender (with their picture). */
    public static void applyMessageStyle(NotificationCompat.Builder builder, MessageNotification notification,
                                         Bitmap userPicture, String text, String appName) {
        Person.Builder sender = new Person.Builder().setName(notification.getUserName());
        if (userPicture != null) {
            sender.setIcon(IconCompat.createWithBitmap(userPicture));
        }
        NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(new Person.Builder().setName(appName).build());
        style.addMessage(text, System.currentTimeMillis(), sender.build());
        builder.setStyle(style);
    }

    /** A picture by URL: from the image cache, else downloaded; null when there is none. Not on the main thread. */
    public static Bitmap loadBitmap(String url) {
        if (StringUtils2.isNullOrEmpty(url)) {
            return null;
        }
        if (ImageCache.peekInstance() == null) {
            ImageCache.initialize(com.belranix.android.base.BelranixApp.getAppContext());
        }
        ImageCache cache = ImageCache.getInstance();
        Bitmap bitmap = cache.getBitmap(url, false);
        return bitmap != null ? bitmap : cache.downloadBitmap(url);
    }

    /** Opens the chat with the sender. */
    public static PendingIntent createContentIntent(Context context, MessageNotification notification, long fromUserId) {
        Intent intent = new Intent(context, Chat.class)
                .putExtra("userId", fromUserId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, (int) fromUserId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
