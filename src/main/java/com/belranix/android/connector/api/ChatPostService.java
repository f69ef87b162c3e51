/*
 * Sends a user's chat actions as POST calls through RestClient, each addressed by the other user's
 * id in the path. The message senders turn the server's JSON answer into a SendResult through
 * toResult, so each of them returns null when the call or its parse failed. The typing, read-mark,
 * delete and clear calls return postOk's answer: true unless the call failed or the server said
 * "result": false.
 */
package com.belranix.android.connector.api;

import com.belranix.android.connector.Message;

import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

import unnamed.SendResult;

/**
 * The chat writes of the server: sending messages of each kind, typing, read marks and deleting
 * conversations.
 */
public class ChatPostService {

    /**
     * A null JSON means RestClient caught a failed call, so null tells the caller the message was
     * not sent.
     */
    private static SendResult toResult(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Without "time_sent" the phone's clock in milliseconds stands in, so the result always
        // carries some send time.
        return new SendResult(json.optLong("id"), json.optLong("time_sent", System.currentTimeMillis()));
    }

    public SendResult sendText(long userId, String text) {
        return toResult(RestClient.postJson(String.format(Locale.US, "chats/%d/send", userId), "text", text));
    }

    /**
     * Goes through sendText, so both names send the same "text" parameter to the same endpoint.
     */
    public SendResult postMessage(long userId, String text) {
        return sendText(userId, text);
    }

    public SendResult sendPicture(long userId, long pictureId) {
        return toResult(RestClient.postJson(String.format(Locale.US, "chats/%d/send/image", userId),
                "image_id", String.valueOf(pictureId)));
    }

    /**
     * Uses the same endpoint as sendPicture but with different parameters; a null text or imageUrl
     * is left out of the request by RestClient.
     */
    public SendResult sendImage(long userId, String text, String imageUrl) {
        return toResult(RestClient.postJson(String.format(Locale.US, "chats/%d/send/image", userId),
                "text", text, "image_url", imageUrl));
    }

    public SendResult sendMedia(long userId, Message message) {
        Map<String, String> params = message.getMediaParams();
        // RestClient takes alternating names and values, so a map of 3 entries becomes an array of
        // 6: key0, value0, key1, value1 and so on, in the map's iteration order.
        String[] pairs = new String[params.size() * 2];
        int i = 0;
        for (Map.Entry<String, String> e : params.entrySet()) {
            pairs[i++] = e.getKey();
            pairs[i++] = e.getValue();
        }
        // An entry with a null value still fills its slot but is dropped from the request by
        // RestClient's query builder.
        return toResult(RestClient.postJson(String.format(Locale.US, "chats/%d/send/media", userId), pairs));
    }

    public boolean sendTyping(long userId) {
        return RestClient.postOk(String.format(Locale.US, "chats/%d/send/typing", userId));
    }

    public boolean markAsRead(long userId) {
        return RestClient.postOk(String.format(Locale.US, "chats/%d/mark-as-read", userId));
    }

    public boolean deleteConversation(long userId) {
        return RestClient.postOk(String.format(Locale.US, "chats/%d/delete", userId));
    }

    /** Removes the messages of the conversation but keeps the conversation. */
    public boolean clearConversation(long userId) {
        return RestClient.postOk(String.format(Locale.US, "chats/%d/clear", userId));
    }
}
