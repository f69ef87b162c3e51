/*
 * Builds the ongoing notifications for a streamer, a guest and a viewer of a live broadcast. The
 * three build...Notification methods share the buildNotification base, add their own actions and a
 * content PendingIntent whose Intent comes from LiveBroadcastIntentBuilder, and return the builder
 * unposted. ensureChannel creates the channel that a finished notification names, and notifyViewer
 * checks the video before handing a ViewerBackgroundManager to the BroadcastService.
 */
package io.wondrous.sns.broadcast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.BroadcastVideoReceiver;
import com.meetme.util.android.PermissionUtils;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.model.Profiles;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;

import sns.core.R;

import unnamed.NotificationChannels;
import androidx.core.app.NotificationCompat;
import io.reactivex.schedulers.Schedulers;
import unnamed.StringUtils3;

/**
 *  Builds the notification related to the video broadcast
 */
public class LiveBroadcastNotification {

    private static final String TAG = LiveBroadcastNotification.class.getSimpleName();
    /**
     * FLAG_UPDATE_CURRENT makes a later request with the same request code and an equal Intent
     * replace the extras of the existing PendingIntent. FLAG_IMMUTABLE bars the receiving side
     * from filling in the Intent, and apps targeting Android 12 or later must state mutability.
     */
    private static int getPendingIntentFlag() {

        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }

    /**
     * Common base for all three notifications. Title and text show collapsed and, via
     * BigTextStyle, expanded. One icon resource serves as the small icon and, once decoded, as the
     * large icon. PRIORITY_MAX ranks the notification only before Android O; from O on, the
     * channel's importance decides.
     */
    private static NotificationCompat.Builder buildNotification(Context context, SnsAppSpecifics appSpecifics, String title, String text) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // With resolveRefs true, a reference is followed to the final color, so data holds the
        // ARGB value. If the theme lacks colorPrimary, data stays 0 and the color is transparent.
        theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, typedValue, true);
        int color = typedValue.data;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, appSpecifics.getNotificationChannelId())
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(text))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), appSpecifics.getNotificationAppIcon()))
                .setSmallIcon(appSpecifics.getNotificationAppIcon())
                .setPriority(Notification.PRIORITY_MAX)
                .setColor(color);
        return builder;
    }

    /**
     * Streamer variant: an End stream action broadcasts a stop message, and tapping the
     * notification reopens the broadcast screen in broadcaster mode.
     */
    public static NotificationCompat.Builder buildStreamerNotification(Context context, SnsAppSpecifics appSpecifics) {
        String appName = appSpecifics.getAppDefinition().getAppName();
        String notificationText = context.getString(R.string.sns_background_pause_notif_message, appName);
        String notificationTitle = context.getString(R.string.sns_broadcast_notif_title, appName);

        NotificationCompat.Builder builder = buildNotification(context, appSpecifics, notificationTitle,notificationText);
        int intentFlags = getPendingIntentFlag();
        Intent endStreamIntent = BroadcastVideoReceiver.createMessageIntent(BroadcastVideoReceiver.MESSAGE_STOP_BROADCAST);
        // This extra is the only difference from the Leave intent in buildViewerNotification,
        // which sends the same stop message.
        endStreamIntent.putExtra("com.meetme.broadcast.BroadcastVideoReceiver.IS_BROADCASTING", true);
        PendingIntent endStream = PendingIntent.getBroadcast(context, 0, endStreamIntent, intentFlags);
        builder.addAction(0, context.getString(R.string.sns_end_stream), endStream);

        // A fresh Intent with only isBroadcaster set, and no score or filters, passes create()'s
        // source checks. Calling broadcast or broadcaster after isBroadcaster() on this builder
        // would throw.
        Intent returnToActivity = new LiveBroadcastIntentBuilder(context, appSpecifics)
                .isBroadcaster()
                .create();
        // Every builder here uses request code 0, and Intent equality ignores extras. With
        // FLAG_UPDATE_CURRENT, a later notification for the same activity Intent therefore
        // overwrites the extras of an earlier one.
        PendingIntent returnToActivityPending = PendingIntent.getActivity(context, 0, returnToActivity, intentFlags);
        builder.setContentIntent(returnToActivityPending);
        return builder;
    }

    /**
     * Guest variant: there are no actions, and the tap target carries no extras, so neither
     * broadcaster mode nor a broadcast id is passed.
     */
    public static NotificationCompat.Builder buildGuestNotification(Context context, SnsAppSpecifics appSpecifics) {
        String appName = appSpecifics.getAppDefinition().getAppName();
        String notificationText = context.getString(R.string.sns_background_pause_notif_message, appName);
        String notificationTitle = context.getString(R.string.sns_broadcast_notif_title, appName);
        NotificationCompat.Builder builder = buildNotification(context, appSpecifics, notificationTitle, notificationText);

        int intentFlags = getPendingIntentFlag();
        Intent returnToActivity = new LiveBroadcastIntentBuilder(context, appSpecifics)
                .create();
        PendingIntent returnToActivityPending = PendingIntent.getActivity(context, 0, returnToActivity, intentFlags);
        builder.setContentIntent(returnToActivityPending);
        return builder;
    }

    /**
     * Viewer variant; current.getUserDetails() must be non-null, because its first name is read
     * unchecked.
     */
    public static NotificationCompat.Builder buildViewerNotification(Context context, SnsAppSpecifics appSpecifics, @NonNull SnsVideo current) {

        SnsUserDetails userDetails = current.getUserDetails();
        String appName = appSpecifics.getAppDefinition().getAppName();
        String notificationText = context.getString(R.string.sns_broadcast_notif_body, Profiles.formatFirstName(userDetails.getFirstName()));
        String notificationTitle = context.getString(R.string.sns_broadcast_notif_title, appName);

        NotificationCompat.Builder builder = buildNotification(context, appSpecifics, notificationTitle,notificationText);
        int intentFlags = getPendingIntentFlag();
        PendingIntent leave = PendingIntent.getBroadcast(context, 0, BroadcastVideoReceiver.createMessageIntent(BroadcastVideoReceiver.MESSAGE_STOP_BROADCAST), intentFlags);
        builder.addAction(sns.common.ui.R.drawable.ic_bc_close, context.getString(R.string.sns_broadcast_leave), leave);

        // Stores current.getObjectId() under KEY_BROADCAST_ID, so a tap returns to this stream.
        Intent returnToActivity = new LiveBroadcastIntentBuilder(context, appSpecifics)
                .broadcast(current)
                .create();
        PendingIntent returnToActivityPending = PendingIntent.getActivity(context, 0, returnToActivity, intentFlags);
        builder.setContentIntent(returnToActivityPending);
        return builder;
    }

    /**
     * Does nothing below Android O, when the notification has no channel id, or when no
     * NotificationManager is returned. Otherwise it creates that channel at low importance; for an
     * existing id, Android does not raise the importance again.
     */
    public static void ensureChannel(Context context, Notification notification, @StringRes int channelNameRes) {
        // Notification channels exist only on Android O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String channelId = notification.getChannelId();
            if (!StringUtils3.isEmpty(channelId)) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    NotificationChannel channel = NotificationChannels.createChannel(channelId, context.getString(channelNameRes), NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }
    }

    /**
     * Returns without any notification in three cases: the video is missing, inactive or lacks
     * user details; the foreground service permission is missing; or the broadcaster lacks a
     * square picture or a first name. Only the first two cases log, and only when debugging.
     */
    public static void notifyViewer(AppCompatActivity activity, BroadcastService service, SnsAppSpecifics appSpecifics, SnsImageLoader imageLoader, SnsVideo current) {

        if (current == null || !current.isActive() || current.getUserDetails() == null) {
            // At this point the broadcast is over, stop everything.
            if (appSpecifics.isDebugging()) {
                Log.e(TAG, "Error retrieving current broadcast");
            }
            return;
        }
        if (!PermissionUtils.hasForegroundServicePermission(activity)) {
            if (appSpecifics.isDebugging()) {
                Log.e(TAG, "App does not have foreground services permission");
            }
            return;
        }

        SnsUserDetails userDetails = current.getUserDetails();
        // An empty picture URL or first name cancels the whole background move, not just the icon
        // load.
        if (StringUtils3.isEmpty(userDetails.getProfilePicSquare()) || StringUtils3.isEmpty(userDetails.getFirstName())) {
            return;
        }

        // Order matters: moveToBackground() gives the id of the notification that the icon is later loaded
        // into. The image loads asynchronously and is observed on the io scheduler.
        ViewerBackgroundManager bm = new ViewerBackgroundManager(activity, appSpecifics, current);

        // Move to background.
        int notificationId = service.moveToBackground(bm);

        // Update notification with the icon.
        bm.updateIconFrom(notificationId, imageLoader.getImageSingle(userDetails.getProfilePicSquare()).observeOn(Schedulers.io()));
    }
}
