package com.belranix.android.utils.wearnotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.RemoteInput;

import unnamed.ChatMessageSender;

/**
 * Gets the reply the user chose or spoke on a wearable to a chat notification, and sends it as a
 * chat message to the user the notification came from ("userId").
 */
public class WearableNotificationsReceiver extends BroadcastReceiver {

    /** The key of the reply, as the notification's reply action asks for it. */
    static final String EXTRA_VOICE_REPLY = "com.belranix.android.wearable.notifications.REPLY";

    static final String ACTION_REPLY = "com.belranix.android.wearable.notifications.ACTION_REPLY";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_REPLY.equals(intent.getAction())) {
            return;
        }
        Bundle results = RemoteInput.getResultsFromIntent(intent);
        CharSequence reply = results != null ? results.getCharSequence(EXTRA_VOICE_REPLY) : null;
        long userId = intent.getLongExtra("userId", 0L);
        if (reply != null && reply.length() > 0 && userId > 0) {
            ChatMessageSender.sendMessage(context, userId, reply.toString());
        }
    }
}
