package com.belranix.android.utils.pushnotifications.fcm;

import android.content.Intent;

import com.belranix.android.connector.MessageNotification;
import com.belranix.android.utils.pushnotifications.ChatNotificationsService;
import com.google.firebase.messaging.RemoteMessage;

import io.wondrous.sns.push.fcm.SnsFirebaseMessagingService;

import org.json.JSONObject;

import unnamed.PushNotificationParser;

/**
 * The app's messaging service, the one Android hands a push to. A push of the live part, or one with
 * a push destination, goes through the push router of SnsFirebaseMessagingService; an app push that
 * the router leaves (a "view" payload such as USERCHAT) is read by the push parser, and a chat
 * message for the user is handed to ChatNotificationsService, which shows it.
 */
public class FcmListenerService extends SnsFirebaseMessagingService {

    @Override
    protected void onUnhandledMessage(RemoteMessage message) {
        MessageNotification notification = PushNotificationParser.parsePushNotification(
                new JSONObject(message.getData()).toString(), this);
        if (notification != null && notification.isShouldShow() && notification.isChatMessage()) {
            ChatNotificationsService.enqueue(this, new Intent()
                    .putExtra("message", notification)
                    .putExtra(ChatNotificationsService.actionKey, ChatNotificationsService.defaultAction));
        }
    }
}
