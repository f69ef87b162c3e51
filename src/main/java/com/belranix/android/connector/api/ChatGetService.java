package com.belranix.android.connector.api;

import com.belranix.android.connector.Message;
import com.belranix.android.connector.User;
import com.belranix.android.connector.base.BaseResultArrayList;
import com.belranix.android.utils.caches.BaseMessagesCache;

import io.reactivex.Observable;
import io.reactivex.Single;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

/**
 * The chat reads of the server: conversations, chat requests, new-message counts and message
 * history.
 */
public class ChatGetService {

    /** The unread count of each conversation with new messages. */
    public Observable<BaseResultArrayList<BaseMessagesCache.ConversationCount>> getNewMessagesRx() {
        return Observable.fromCallable(() -> {
            BaseResultArrayList<BaseMessagesCache.ConversationCount> counts = new BaseResultArrayList<>();
            JSONObject json = RestClient.getJson("chats/new");
            JSONArray elements = json != null ? json.optJSONArray("elements") : null;
            for (int i = 0; elements != null && i < elements.length(); i++) {
                JSONObject e = elements.optJSONObject(i);
                if (e != null) {
                    counts.add(new BaseMessagesCache.ConversationCount(e.optLong("user_id"), e.optInt("count")));
                }
            }
            return counts;
        });
    }

    /** A page of chat requests (first messages from people the user has not answered). */
    public Observable<BaseResultArrayList<User>> getChatRequestMessagesRx(int offset, int limit) {
        return Observable.fromCallable(() -> JsonParsers.users(RestClient.getJson("chats/requests",
                "offset", String.valueOf(offset), "limit", String.valueOf(limit)), false));
    }

    /** A page of chat requests, as one answer. */
    public Single<BaseResultArrayList<User>> getChatRequests(int offset, int limit) {
        return getChatRequestMessagesRx(offset, limit).firstOrError();
    }

    /** A page of conversations, each user with its last message, older than lastMessageId (0 for the newest). */
    public BaseResultArrayList<User> getChats(int limit, long lastMessageId) {
        return JsonParsers.users(RestClient.getJson("chats", "limit", String.valueOf(limit),
                "before", lastMessageId > 0 ? String.valueOf(lastMessageId) : null), false);
    }

    /** The latest conversations, as one answer: see getChats. */
    public Single<BaseResultArrayList<User>> getRecentChats(int limit, long lastMessageId) {
        return Single.fromCallable(() -> getChats(limit, lastMessageId));
    }

    /** Up to limit messages with the user, older than messageId. */
    public List<Message> getMessagesBefore(long userId, long messageId, int limit) {
        return JsonParsers.messages(RestClient.getJson(String.format(Locale.US, "chats/%d", userId),
                "before", messageId > 0 ? String.valueOf(messageId) : null, "limit", String.valueOf(limit)));
    }

    /** Whether the server lets the user write to this user. */
    public boolean isChatAllowed(long userId) {
        JSONObject json = RestClient.getJson(String.format(Locale.US, "chats/%d/allowed", userId));
        return json != null && json.optBoolean("result", false);
    }
}
