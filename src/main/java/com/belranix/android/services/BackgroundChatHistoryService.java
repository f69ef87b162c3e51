/*
 * Works through the history request queue held by BaseMessagesCache, fetching older chat messages
 * from the chat get service and writing them back into that cache. Each request pairs a message id
 * with a user id. A user not yet up to date gets the newest page; otherwise the page before the
 * cached anchor message is loaded. Every fetch attempt is followed by a CHAT_HISTORY_UPDATED
 * broadcast.
 */
package com.belranix.android.services;

import android.content.Context;
import android.content.Intent;

import com.belranix.android.connector.Constants;
import com.belranix.android.connector.Message;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.utils.caches.BaseMessagesCache;

import java.util.List;

import unnamed.BelranixLog2;
import androidx.core.app.JobIntentService;
import androidx.core.app.SafeJobIntentService;

public class BackgroundChatHistoryService extends SafeJobIntentService {
    public static final String TAG = "BackgroundChatHistoryService";

    public static void enqueue(Context context, Intent intent) {
        // Every enqueue for this service must use job id 56062, because JobIntentService expects a
        // single id per service class.
        JobIntentService.enqueueWork(context, BackgroundChatHistoryService.class, 56062, intent);
    }

    /**
     * Requests 11 messages older than the anchor. A null anchor sends id -1 and, if the fetch
     * succeeds, marks the user up to date.
     */
    private void loadMessagesBefore(Message message, long userId) {
        BelranixLog2.logVerbose("skoutcache", "getting messages before: " + (message != null ? message.getId() + " " + message.getDescriptionText() : " -1"));
        long messageId = message != null ? message.getMessageId() : -1;
        List<Message> messages = DependencyRegistry.getInstance().getChatGetService().getMessagesBefore(userId, messageId, 11);
        if (Constants.DEBUG_LOG) {
            if (messages != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("messages returned count: ");
                sb.append(messages.size());
                BelranixLog2.logVerbose("skoutcache", sb.toString());
            } else {
                BelranixLog2.logVerbose("skoutcache", "messages returned = null");
            }
        }
        // A failed fetch waits 3 seconds and stores nothing. The caller still pops the request, so
        // it is not retried.
        if (messages == null) {
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            if (messageId == -1) {
                BelranixLog2.logVerbose("skoutcache", "updating user up-to-date");
                BaseMessagesCache.getInstance().setUserUpToDate(userId, true);
            }
            // One extra message is requested to tell whether older history remains
            for (int i = 0; i < Math.min(messages.size(), 10); i++) {
                messages.get(i).setOrdered(true);
                // For example, if 11 are returned, the first 10 are cached and the 10th is left
                // unordered so a later request resumes from it. If 7 are returned, all 7 are
                // cached and the 7th is flagged as the last message.
                if (i == Math.min(messages.size(), 10) - 1) {
                    if (messages.size() == 11) {
                        messages.get(i).setOrdered(false);
                    } else {
                        messages.get(i).setLastMessage(true);
                    }
                }
                BaseMessagesCache.getInstance().addMessage(messages.get(i), false, Message.ADDED_FROM_BACKGROUND_CHAT_SERVICE);
            }
            if (message != null) {
                BaseMessagesCache.getInstance().removeMessage(message);
                BaseMessagesCache.getInstance().addMessage(message, false, Message.ADDED_FROM_BACKGROUND_CHAT_SERVICE);
            }
            // An empty result marks the user's whole history as loaded.
            if (messages.size() == 0) {
                BaseMessagesCache.getInstance().setAllHistoryLoaded(userId, true);
            }
        }
    }

    public static void start(Context context) {
        enqueue(context, new Intent(context, BackgroundChatHistoryService.class));
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (Constants.DEBUG_LOG) {
            BelranixLog2.debug(TAG, "onHandleWork() called with: intent = [" + intent + "]");
        }
        // Each pass pops exactly one request, either in the continue branch or at the end, so the
        // loop stops once the queue is empty. The head's first value is the message id and its
        // second is the user id.
        while (BaseMessagesCache.getInstance().peekHistoryRequest() != null) {
            long messageId = BaseMessagesCache.getInstance().peekHistoryRequest().first.longValue();
            long userId = BaseMessagesCache.getInstance().peekHistoryRequest().second.longValue();
            // Long.MAX_VALUE requests history starting from the newest message
            if (userId > 0 && messageId == Long.MAX_VALUE) {
                if (!BaseMessagesCache.getInstance().isUserUpToDate(userId)) {
                    loadMessagesBefore(null, userId);
                    getApplicationContext().sendBroadcast(new Intent("com.belranix.android.CHAT_HISTORY_UPDATED"));
                }
            } else {
                Message message = BaseMessagesCache.getInstance().getMessage(messageId);
                // A user not yet up to date gets the newest page instead of the requested one, and
                // the request is still popped.
                if (!BaseMessagesCache.getInstance().isUserUpToDate(userId)) {
                    loadMessagesBefore(null, userId);
                    getApplicationContext().sendBroadcast(new Intent("com.belranix.android.CHAT_HISTORY_UPDATED"));
                } else if (message != null) {
                    // An ordered anchor needs no fetch, so its request is popped with no
                    // broadcast. A null anchor for an up-to-date user is popped with nothing done.
                    if (message.isOrdered()) {
                        BaseMessagesCache.getInstance().popHistoryRequest();
                        continue;
                    }
                    loadMessagesBefore(message, userId);
                    getApplicationContext().sendBroadcast(new Intent("com.belranix.android.CHAT_HISTORY_UPDATED"));
                }
            }
            BaseMessagesCache.getInstance().popHistoryRequest();
        }
    }
}
