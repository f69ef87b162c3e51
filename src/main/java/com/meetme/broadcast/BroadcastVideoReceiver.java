/*
 * Base receiver that picks interaction broadcasts out by their action and hands subclasses the
 * message code and channel name. Intents for it come from createMessageIntent, which delegates to
 * BroadcastService.
 */
package com.meetme.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BroadcastReceiver that can be registered to receive interaction messages sent through
 * {@link BroadcastService}.
 */
public abstract class BroadcastVideoReceiver extends BroadcastReceiver {
    public static final String ACTION_BROADCAST_INTERACTION = "com.meetme.broadcast.BroadcastVideoReceiver.ACTION_BROADCAST_INTERACTION";
    public static final String KEY_MESSAGE = "com.meetme.broadcast.BroadcastVideoReceiver.MESSAGE";
    public static final String KEY_CHANNEL_NAME = "com.meetme.broadcast.BroadcastVideoReceiver.CHANNEL_NAME";
    public static final String KEY_IS_BROADCASTING = "com.meetme.broadcast.BroadcastVideoReceiver.IS_BROADCASTING";

    public static final int MESSAGE_UNKNOWN = -1;
    public static final int MESSAGE_STOP_BROADCAST = 1;
    public static final int MESSAGE_LIKE_BROADCAST = 2;
    public static final int MESSAGE_STREAM_ENDED = 3;

    /**
     * Delegates to BroadcastService.createInteractionIntent; pass one of the MESSAGE_ constants.
     */
    public static Intent createMessageIntent(int message) {
        return BroadcastService.createInteractionIntent(message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. A missing message extra arrives as MESSAGE_UNKNOWN (-1) and a
        // missing channel as null.
        if (ACTION_BROADCAST_INTERACTION.equals(intent.getAction())) {
            final int message    = intent.getIntExtra(KEY_MESSAGE, MESSAGE_UNKNOWN);
            final String channel = intent.getStringExtra(KEY_CHANNEL_NAME);

            onReceivedMessage(context, message, channel);
        }
    }

    /**
     * Called from onReceive with the decoded message code and a channel that may be null.
     */
    protected abstract void onReceivedMessage(
            Context context,
            int message,
            String channel
    );

}
