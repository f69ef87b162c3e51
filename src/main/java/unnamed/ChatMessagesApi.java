package unnamed;

import com.belranix.android.connector.Message;
import com.belranix.android.connector.Picture;
import com.belranix.android.connector.TmgMatchBadge;
import com.belranix.android.connector.User;
import com.belranix.android.connector.base.BaseResultArrayList;
import com.belranix.android.utils.caches.BaseMessagesCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

/**
 * Chat endpoints. The parse helpers log JSON and null-pointer failures and return null rather than
 * throwing.
 */
public class ChatMessagesApi extends RestClient implements ChatApi {

    /**
     * Both "elements" and "has_more" are required. If either is missing, the whole result is null,
     * not a partial list.
     */
    private static BaseResultArrayList<Message> parseMessages(String response) {
        try {
            JSONObject jObject = new JSONObject(response);

            BaseResultArrayList<Message> returnValues = new BaseResultArrayList<Message>();
            final JSONArray jsonArray = jObject.getJSONArray("elements");

            jObject.getJSONArray("elements");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject entry = jsonArray.getJSONObject(i);
                Message msg = new com.belranix.android.connector.Message(entry);
                returnValues.add(msg);
            }
            returnValues.setHasMore(jObject.getBoolean("has_more"));
            return returnValues;
        } catch (JSONException e) {
            AppLog.logVerbose(tag, "exception when parsing: " + e.getMessage());
        } catch (NullPointerException e) {
            AppLog.logVerbose(tag, "NPE: " + e.getMessage());
        }
        return null;
    }

    /**
     * Returns up to two badges, with "tmg_match" first. The list may be empty but is never null.
     */
    private static List<TmgMatchBadge> parseTmgMatchBadges(JSONObject jObject) {
        List<TmgMatchBadge> matches = new ArrayList<>();
        final long tmgMatch = jObject.optLong("tmg_match", 0);
        // A missing or zero "tmg_match" adds no badge.
        if (tmgMatch > 0) {
            matches.add(new TmgMatchBadge(
                    TmgMatchBadge.convertToTmgMatchBadgeType("tmg_match"),
                    tmgMatch));
        }

        final boolean isBoosted = jObject.optBoolean("tmg_match_boosted", false);
        if (isBoosted) {
            matches.add(new TmgMatchBadge(
                    TmgMatchBadge.convertToTmgMatchBadgeType("tmg_match_boosted")));
        }

        return matches;
    }

    /**
     * Each element needs "user" and "last_message" objects. A single bad element makes the whole
     * result null.
     */
    private static BaseResultArrayList<User> parseUserList(
            String response,
            boolean isInitialMessage,
            String totalKey) {
        BaseResultArrayList<User> returnValues = new BaseResultArrayList<User>();
        try {
            JSONObject jObject = new JSONObject(response);
            final JSONArray jsonArray = jObject.getJSONArray("elements");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject entry = jsonArray.getJSONObject(i);
                User u = new User();
                u.fillPartialProfile(entry.getJSONObject("user"), false);
                Message msg = new com.belranix.android.connector.Message(entry.getJSONObject("last_message"));
                u.setUnreadGiftTimestamp(entry.optLong("unread_gift_timestamp", 0));
                // When isInitialMessage is true, every last message is marked as a chat request.
                msg.setChatRequest(isInitialMessage);
                u.setLastMessage(msg);
                u.setTmgMatchBadges(parseTmgMatchBadges(entry));
                returnValues.add(u);
            }
            // Unlike parseMessages, a missing "has_more" here means false instead of failing.
            returnValues.setHasMore(jObject.optBoolean("has_more"));

            // A null totalKey skips the total. If the key is given but absent, the parse fails and
            // returns null.
            if (totalKey != null) {
                int total = jObject.getInt(totalKey);
                returnValues.setTotalOnServer(total);
            }

            return returnValues;
        } catch (JSONException e) {
            AppLog.logVerbose(tag, "exception when parsing: " + e.getMessage());
        } catch (NullPointerException e) {
            AppLog.logVerbose(tag, "NPE: " + e.getMessage());
        }
        return null;
    }

    @Override
    public Single getChatsAsync(final int max, final long before) {
        // Runs the blocking request on the io scheduler. "before" becomes the since argument.
        return Single.fromCallable(() -> fetchChats(max, before))
                .subscribeOn(Schedulers.io());
    }

    private BaseResultArrayList<User> fetchChats(final int max, long sinceMessage) {
        BaseResultArrayList<User> chats = getChats(max, sinceMessage);
        // A parse failure surfaces as an error in the single instead of a null emission.
        if (chats == null) {
            throw new IllegalStateException("Cannot return null from a non-@Nullable method");
        }
        return chats;
    }

    @Override
    public Single getChatRequestsAsync(final int max, final long since) {
        return Single.fromCallable(() -> fetchChatRequests(max, since))
                .subscribeOn(Schedulers.io());
    }

    private BaseResultArrayList<User> fetchChatRequests(final int max, long sinceMessage) {
        BaseResultArrayList<User> requests = getChatRequests(max, sinceMessage);
        if (requests == null) {
            throw new IllegalStateException("Cannot return null from a non-@Nullable method");
        }
        return requests;
    }

    @Override
    public Single getNewMessagesAsync() {
        return Single.fromCallable(this::fetchNewMessages)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Passes a null from a failed parse through unchanged.
     */
    private BaseResultArrayList<BaseMessagesCache.UnreadCount> fetchNewMessages() {
        return getNewMessages();
    }

    /**
     * Fetch up to max chats older than the given time.
     *
     * @param max   max number of chats to return
     * @param since sent to the server as "before"
     * @return list of chat users, or null if the response could not be parsed
     */
    @Override
    public BaseResultArrayList<User> getChats(int max, long since) {
        final String url = "chats";
        // The api_version and message_version values are fixed and sent with each chat request.
        final String response = doGetRequest(url, true, AppSettings2.get().getRequestAuthMode(),
                "api_version",
                String.valueOf(55),
                "before",
                Long.toString(since),
                "message_version",
                "640",
                "limit",
                Integer.toString(max));
        // No total key is given, so the total on the server is left unset.
        return parseUserList(response, false, null);
    }

    @Override
    public List getMessages(long chatId, long before, int limit) {
        List<String> params = new ArrayList<String>();
        params.add("api_version");
        params.add(String.valueOf(55));
        params.add("message_version");
        params.add("640");
        // "before" is sent only when positive. Zero or a negative value omits it.
        if (before > 0) {
            params.add("before");
            params.add(String.valueOf(before == -1 ? 0 : before));
        }
        params.add("limit");
        params.add(String.valueOf(limit));
        params.add("cursor_type");
        params.add("message");
        // Locale.US keeps the id digits ASCII whatever the default locale is.
        String url = String.format(Locale.US, "chats/%d", chatId);
        String[] paramArr = new String[params.size()];
        paramArr = params.toArray(paramArr);
        final String response = doGetRequest(url,
                true,
                AppSettings2.get().getRequestAuthMode(),
                paramArr);
        // Messages are sorted in the reverse of Message's natural order. A parse failure returns
        // null, unsorted.
        BaseResultArrayList<Message> messages = parseMessages(response);
        if (messages != null) {
            Collections.sort(messages,
                    (m1, m2) -> -m1.compareTo(m2));
        }

        return messages;
    }

    @Override
    public List getChatImages(final int offset, final int limit) {
        String path = String.format("chats/images");
        String response = doGetRequest(path,
                true,
                AppSettings2.get().getRequestAuthMode(),
                "offset",
                Integer.toString(offset),
                "limit",
                Integer.toString(limit));

        // An empty "images" array gives an empty list. A parse failure gives null.
        List<Picture> pictures = new ArrayList<>();
        try {
            JSONObject jResponse = new JSONObject(response);
            JSONArray jsonArray = jResponse.getJSONArray("images");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject picJson = jsonArray.getJSONObject(i);
                Picture picture = new Picture(picJson);
                pictures.add(picture);
            }

            return pictures;
        } catch (JSONException e) {
            AppLog.logVerbose(tag, "exception when parsing: " + e.getMessage());
        } catch (NullPointerException e) {
            AppLog.logVerbose(tag, "NPE: " + e.getMessage());
        }

        return null;
    }

    /**
     * Get chat requests.
     *
     * @param max          max number to return
     * @param sinceMessage sent to the server as "since_message"
     * @return chat request users with the server's "total_unread" count, or null if the response could not be parsed
     */
    public BaseResultArrayList<User> getChatRequests(int max, long sinceMessage) {
        final String url = "chats/requests";
        final String response = doGetRequest(url, true, AppSettings2.get().getRequestAuthMode(),
                "api_version",
                String.valueOf(55),
                "message_version",
                "640",
                "limit",
                String.valueOf(max),
                "since_message",
                String.valueOf(sinceMessage));
        // "total_unread" is required here, and every last message is flagged as a chat request.
        return parseUserList(response, true, "total_unread");
    }

    /**
     * Fetch the chats that have new messages.
     *
     * @return the unread count of each chat, or null if the response could not be parsed
     */
    public BaseResultArrayList<BaseMessagesCache.UnreadCount> getNewMessages() {
        final String url = "chats/get_new_messages";
        final String response =
                doGetRequest(url,
                        true,
                        AppSettings2.get().getRequestAuthMode(),
                        "message_version",
                        "640");

        return parseNewMessageSummaries(response);
    }

    /**
     * Each element needs "id" and "unread_count". "has_more" and "total_unread" are also required,
     * or the result is null.
     */
    public BaseResultArrayList<BaseMessagesCache.UnreadCount> parseNewMessageSummaries(String json) {
        try {
            JSONObject jObject = new JSONObject(json);
            JSONArray jsonArray = jObject.getJSONArray("elements");
            BaseResultArrayList<BaseMessagesCache.UnreadCount> convos = new BaseResultArrayList<BaseMessagesCache.UnreadCount>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject entry = jsonArray.getJSONObject(i);
                long userId = entry.getLong("id");
                int unread = entry.getInt("unread_count");
                convos.add(new BaseMessagesCache.UnreadCount(userId, unread));

            }
            convos.setHasMore(jObject.getBoolean("has_more"));
            convos.setTotalOnServer(jObject.getInt("total_unread"));
            return convos;

        } catch (JSONException e) {
            AppLog.logVerbose(tag, "exception when parsing: " + e.getMessage());
        } catch (NullPointerException e) {
            AppLog.logVerbose(tag, "NPE: " + e.getMessage());
        }

        return null;
    }

    @Override
    public boolean hasSentMessageToMe(long userId) {
        final String response = doGetRequest(String.format(
                "chats/%d/has_sent_message_to_me",
                userId),
                true,
                AppSettings2.get().getRequestAuthMode());

        // No response, unparsable JSON or a missing "result" all give false.
        if (response != null) {
            try {
                final JSONObject responseJson = new JSONObject(response);
                return responseJson.optBoolean("result");
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }
}
