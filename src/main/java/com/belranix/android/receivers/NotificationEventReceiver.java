/*
 * Relays notification events to NotificationEventService. sendEvent and sendEventWithPushId
 * broadcast an explicit intent whose action names the event and whose extras hold the
 * MessageNotification and a push id. onReceive copies the action and both extras into a service
 * intent and enqueues it, but only while AppSettings2 has notification events enabled.
 */
package com.belranix.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belranix.android.connector.MessageNotification;
import com.belranix.android.services.NotificationEventService;

import unnamed.AppSettings2;

public class NotificationEventReceiver extends BroadcastReceiver {
    public static final String PARAM_ACTION = "PARAM_ACTION";
    public static final String PARAM_MESSAGE = "PARAM_MESSAGE";
    public static final String PARAM_PUSH_ID = "PARAM_PUSH_ID";

    public static void sendEvent(Context context, String action, MessageNotification messageNotification) {
        context.sendBroadcast(buildEventIntent(context, action, messageNotification));
    }

    public static void sendEventWithPushId(Context context, String action, MessageNotification messageNotification, int pushId) {
        context.sendBroadcast(buildEventIntentWithPushId(context, action, messageNotification, pushId));
    }

    public static Intent buildEventIntent(Context context, String action, MessageNotification messageNotification) {
        // A missing push id is sent as -1, the same default onReceive reads when the extra is
        // absent, so both cases reach the service the same way.
        return buildEventIntentWithPushId(context, action, messageNotification, -1);
    }

    public static Intent buildEventIntentWithPushId(Context context, String action, MessageNotification messageNotification, int pushId) {
        Intent intent = new Intent(action);
        // setClass makes the broadcast explicit, so only this receiver gets it, whatever the
        // action string is.
        intent.setClass(context, NotificationEventReceiver.class);
        intent.putExtra(PARAM_MESSAGE, messageNotification);
        intent.putExtra(PARAM_PUSH_ID, pushId);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The setting is checked on delivery, so while it is disabled the event is dropped
        // silently.
        if (AppSettings2.getInstance().isNotificationEventsEnabled()) {
            Intent serviceIntent = new Intent(context, NotificationEventService.class);
            serviceIntent.putExtra(PARAM_ACTION, intent.getAction());
            serviceIntent.putExtra(PARAM_MESSAGE, intent.getSerializableExtra(PARAM_MESSAGE));
            serviceIntent.putExtra(PARAM_PUSH_ID, intent.getIntExtra(PARAM_PUSH_ID, -1));
            NotificationEventService.enqueueEvent(context, serviceIntent);
        }
    }
}
