/*
 * Sends the messages that BaseMessagesCache holds as unsent, but only while the current user id is
 * non-zero and the network is connected. Each entry pairs a message with a recipient user id.
 * Invalid or self-addressed entries are queued for deletion, entries that pass shouldSend are
 * posted through the chat post service with up to three attempts, and the rest are left in place.
 * Deletions and sent-markings are applied after the whole set is walked; then the unsent flag is
 * cleared if nothing remains, and two chat broadcasts go out.
 */
package com.belranix.android.services;

import android.content.Context;
import android.content.Intent;

import com.belranix.android.connector.Constants;
import com.belranix.android.connector.Message;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.utils.caches.BaseMessagesCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import unnamed.CacheHolder;
import unnamed.NetworkUtils;
import unnamed.BelranixLog2;
import com.belranix.android.base.BelranixApp;
import androidx.core.app.JobIntentService;
import androidx.core.app.SafeJobIntentService;
import unnamed.SendResult;

public class BackgroundChatSendingService extends SafeJobIntentService {
    public static final String TAG = "BackgroundChatSendingService";

    /**
     * Media always passes, and a picture passes only with a picture id other than -1. Audio, gifts
     * and add-to-favorites prompts never pass, while any other type does. A message that fails
     * this check is skipped with no status change and stays unsent.
     */
    private boolean shouldSend(Message message) {
        if (message == null) {
            return false;
        }
        if (message.isMedia()) {
            return true;
        }
        return (message.getMessageType() != Message.Type.PICTURE || message.getPictureId() != -1)
                && message.getMessageType() != Message.Type.AUDIO && message.getMessageType() != Message.Type.GIFT
                && message.getMessageType() != Message.Type.ADD_TO_FAVORITES_PROMPT;
    }

    public static void enqueue(Context context, Intent intent) {
        // Every enqueue of this service must use job id 56061, which differs from the history
        // service's 56062.
        JobIntentService.enqueueWork(context, BackgroundChatSendingService.class, 56061, intent);
    }

    public static void start(Context context) {
        enqueue(context, new Intent(context, BackgroundChatSendingService.class));
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (Constants.DEBUG_LOG) {
            BelranixLog2.debug(TAG, "onHandleWork() called with: intent = [" + intent + "]");
        }
        // With no current user or no connection, nothing is sent and no broadcast goes out.
        if (UserService.getCurrentUserId() != 0 && NetworkUtils.isConnected()) {
            if (Constants.DEBUG_LOG) {
                BelranixLog2.logVerbose("skoutcache", "sending unsent: " + BaseMessagesCache.getInstance().getUnsentMessages().size());
            }
            TreeSet unsentMessages = BaseMessagesCache.getInstance().getUnsentMessages();
            // hashMap maps each sent message to its server id, and arrayList collects messages to
            // delete. Both are applied to the cache only after iteration ends.
            HashMap hashMap = new HashMap();
            List<Message> arrayList = new ArrayList<>();
            if (unsentMessages != null && unsentMessages.size() > 0) {
                Iterator it = unsentMessages.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    BaseMessagesCache.Pair pair = (BaseMessagesCache.Pair) it.next();
                    Message message = (Message) pair.first;
                    long userId = ((Long) pair.second).longValue();
                    // Null text, text starting with "%%TEMP%%", or a recipient equal to the
                    // current user means the entry is deleted rather than sent.
                    if (message == null || message.getText() == null || message.getText().startsWith("%%TEMP%%") || userId == UserService.getCurrentUserId()) {
                        if (message != null) {
                            arrayList.add(message);
                        }
                    } else if (shouldSend(message)) {
                        if (BelranixLog2.debugEnabled) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("sending message: ");
                            sb.append(message.getMessageId());
                            sb.append("; ");
                            sb.append(userId);
                            sb.append("; to: ");
                            sb.append(message.getToUserId());
                            sb.append("; from:");
                            sb.append(message.getFromUserId());
                            sb.append("; ");
                            sb.append(message.getMessage() == null ? "null" : message.getMessage().substring(0, Math.min(message.getMessage().length(), 10)));
                            sb.append("; type: ");
                            sb.append(message.getMessageType());
                            BelranixLog2.logVerbose("skoutcache", sb.toString());
                        }
                        // resultId starts at -1, so a message that matches none of the four
                        // branches ends up deleted. Only -99 leads to another attempt, with at
                        // most three attempts in all.
                        long resultId = -1;
                        int i = 0;
                        while (true) {
                            if (i >= 3) {
                                break;
                            }
                            // A null picture result leaves resultId unchanged. On the first
                            // attempt that is -1, which deletes the message; after an earlier
                            // attempt it is -99, which retries.
                            if (message.getPictureId() > 0) {
                                SendResult result = DependencyRegistry.getInstance().getChatPostService().sendPicture(userId, message.getPictureId());
                                if (result != null) {
                                    resultId = result.getMessageId();
                                    if (resultId > 0) {
                                        message.setTimestamp(result.getTimestamp());
                                    }
                                }
                            } else if (message.isMedia()) {
                                SendResult result = DependencyRegistry.getInstance().getChatPostService().sendMedia(userId, message);
                                resultId = result != null ? result.getMessageId() : 0;
                                if (resultId > 0) {
                                    message.setTimestamp(result.getTimestamp());
                                }
                            } else if (message.isImageLike()) {
                                SendResult result = DependencyRegistry.getInstance().getChatPostService().sendImage(userId, message.getMessage(), message.getPictureUrl());
                                resultId = result != null ? result.getMessageId() : 0;
                                if (resultId > 0) {
                                    message.setTimestamp(result.getTimestamp());
                                }
                            } else if (message.getMessage() != null && message.getMessage().length() > 0) {
                                SendResult result = DependencyRegistry.getInstance().getChatPostService().sendText(userId, message.getMessage());
                                long sentId = result != null ? result.getMessageId() : 0;
                                if (sentId > 0) {
                                    message.setTimestamp(result.getTimestamp());
                                }
                                resultId = sentId;
                            }
                            // A positive id means success, and there is a 300 ms pause before the
                            // next message is handled.
                            if (resultId > 0) {
                                if (BelranixLog2.debugEnabled) {
                                    BelranixLog2.logVerbose("skoutcache", "seems successful, message: " + message.getMessageId());
                                }
                                hashMap.put(message, Long.valueOf(resultId));
                                try {
                                    Thread.sleep(300);
                                } catch (Exception ignored) {
                                }
                                break;
                            } else if (-99 != resultId) {
                                if (BelranixLog2.debugEnabled) {
                                    BelranixLog2.logVerbose("skoutcache", "result is " + resultId + "; deleting message");
                                }
                                arrayList.add(message);
                                break;
                            } else {
                                // -99 marks a failure that is retried
                                if (BelranixLog2.debugEnabled) {
                                    BelranixLog2.logVerbose("skoutcache", "not success, retry..., message: " + message.getMessageId());
                                }
                                try {
                                    Thread.sleep(2000L);
                                } catch (Exception ignored) {
                                }
                                // After three -99 results the loop exits with resultId still -99.
                                // The message is marked Failed but is neither deleted nor marked
                                // sent, so it stays unsent for a later run.
                                i++;
                            }
                        }
                        updateSendStatus(resultId, message);
                    } else {
                        continue;
                    }
                }
                for (Message m : arrayList) {
                    BaseMessagesCache.getInstance().deleteMessage(m);
                }
                // Deletions run before sent messages are marked, and markMessageSent gets the
                // server id recorded for each message.
                ArrayList sentMessages = new ArrayList(hashMap.keySet());
                for (int i2 = 0; i2 < sentMessages.size(); i2++) {
                    Message sentMessage = (Message) sentMessages.get(i2);
                    if (hashMap.get(sentMessage) != null) {
                        BaseMessagesCache.getInstance().markMessageSent(sentMessage, (Long) hashMap.get(sentMessage));
                    }
                }
                // The unsent flag is cleared only when the cache's unsent set is empty afterward.
                // Retried-out and skipped messages stay in the set, so they keep the flag set.
                if (BaseMessagesCache.getInstance().getUnsentMessages().size() == 0) {
                    BaseMessagesCache.setHasUnsentMessages(false);
                }
                // Both broadcasts go out whenever the unsent set was non-empty, even if nothing
                // was sent.
                BelranixApp.getInstance().sendBroadcast(new Intent("com.belranix.android.NEW_CHAT_MESSAGE_ADDED"));
                BelranixApp.getInstance().sendBroadcast(new Intent("com.belranix.android.NEW_CHAT_MESSAGE_UPDATE_FROM_SERVER"));
            }
        }
    }

    /**
     * Zero, -1 and -99 all map to Failed. Only a positive server id tracks "Chat - Send Complete"
     * and marks the message Successful.
     */
    private void updateSendStatus(long resultId, Message message) {
        if (resultId <= 0) {
            message.setSendStatus(Message.SendStatus.Failed);
            return;
        }
        CacheHolder.getInstance().trackEvent("Chat - Send Complete");
        message.setSendStatus(Message.SendStatus.Successful);
    }
}
