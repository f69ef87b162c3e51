/*
 * Issues chat actions as POST requests to relative URLs built from the dialog id and, for sends,
 * parses the JSON reply into a ChatSendResult. The boolean methods report only whether a response
 * string came back, never its content. The text, gift and media sends share one pattern:
 * JSONException and NullPointerException are caught and logged, and an empty ChatSendResult is
 * returned instead of null. sendMessage, by contrast, returns null when the reply is missing or
 * cannot be parsed.
 */
package unnamed;

import com.belranix.android.connector.Message;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagingRestService extends RestClient implements MessagingService {
    private static final String TAG = "xu1";

    private static ChatSendResult orEmpty(ChatSendResult chat) {
        // Replaces null with a result built from two zero values, so the three sends that use it
        // never return null.
        return (chat != null) ? chat : new ChatSendResult(0L, 0L);
    }

    @Override
    public boolean isMuted(long dialogId) {
        AppLog.debug(TAG, "Marking Chat as Read");

        // mark chat as read
        String url = String.format(Locale.US, "chats/%d/mark-as-read",
                dialogId);

        // Posts to chats/<id>/mark-as-read with the request context from AppSettings2, and returns
        // true whenever any response came back.
        String resp = RestClient.doPostRequest(url, true, AppSettings2.getInstance().getRequestContext());
        return (resp != null);
    }

    @Override
    public ChatSendResult sendTextMessage(long dialogId, String text) {
        if(DebugConfig.enabled) { ChatSoapClient.storeToken("blabla"); }
        // Example: dialog 42 gives "chats/42/send". Locale.US keeps the digits ASCII whatever the
        // device locale is.
        String url = String.format(Locale.US, "chats/%d/send", dialogId);
        String resp = RestClient.doPostRequestSSL(url, true, "message", text);

        ChatSendResult result = null;

        try {
            JSONObject obj = new JSONObject(resp);
            // Either caught exception leaves result null, so orEmpty supplies the zero-valued
            // result.
            result = new ChatSendResult(obj);
        } catch (JSONException ex) {
            AppLog.logVerbose(RestClient.tag, "exception when parsing: " + ex.getMessage());
        } catch (NullPointerException npe) {
            AppLog.logVerbose(RestClient.tag, "exception when parsing: " + npe.getMessage());
        }

        return orEmpty(result);
    }

    @Override
    public boolean isBlocked(long dialogId) {
        String url = String.format(Locale.US, "chats/%d/delete", dialogId);
        // Posts to chats/<id>/delete and returns true when any response came back.
        String resp = RestClient.doPostRequestSSL(url, true);

        return (resp != null);
    }

    @Override
    public ChatSendResult sendGift(long dialogId, long giftId) {
        String url = String.format(Locale.US, "chats/%d/send/image", dialogId);
        String resp = RestClient.doPostRequestSSL(url, true,
                "image_id", String.valueOf(giftId));

        ChatSendResult result = null;

        try {
            JSONObject obj = new JSONObject(resp);
            result = new ChatSendResult(obj);
        } catch (JSONException ex) {
            AppLog.logVerbose(RestClient.tag, "exception when parsing: " + ex.getMessage());
        } catch (NullPointerException npe) {
            AppLog.logVerbose(RestClient.tag, "exception when parsing: " + npe.getMessage());
        }

        return orEmpty(result);
    }

    @Override
    public ChatSendResult sendMediaMessage(long dialogId, String location, String text) {
        String url = String.format(Locale.US, "chats/%d/send/image-like", dialogId);
        // The location passes through ImageDefaults.stripBackgroundSuffix before it is sent as the
        // url field, next to the message text.
        String url2 = ImageDefaults.stripBackgroundSuffix(location);

        String resp = RestClient.doPostRequestSSL(url, true, "message", text, "url", url2);

        ChatSendResult result = null;

        try {
            JSONObject obj = new JSONObject(resp);
            result = new ChatSendResult(obj);
        } catch (JSONException ex) {
            AppLog.logVerbose(RestClient.tag, "exception when parsing: " + ex.getMessage());
        } catch (NullPointerException npe) {
            AppLog.logVerbose(RestClient.tag, "exception when parsing: " + npe.getMessage());
        }

        return orEmpty(result);
    }

    @Override
    public boolean hasConversation(long dialogId) {
        // Posts to chats/<id>/send/typing and reports only whether a response arrived.
        String url = String.format(Locale.US, "chats/%d/send/typing", dialogId);
        String resp = RestClient.doPostRequest(url, true, AppSettings2.getInstance().getRequestContext());
        return (resp != null);
    }

    @Override
    public boolean isConnected() {
        // This request is not tied to a dialog.
        String url = "push/reset_chat_timeout";
        String resp = RestClient.doPostRequest(url, true, AppSettings2.getInstance().getRequestContext());
        return (resp != null);
    }

    @Override
    public ChatSendResult sendMessage(long dialogId, Message msg) {
        String url = String.format(Locale.US, "chats/%d/send/media", dialogId);
        // The form fields come from the message's getMediaParams().
        String resp = RestClient.doPostRequestSSL(url, true, msg.getMediaParams());

        // Unlike the other sends, both a missing response and a parse failure return null, so
        // callers must check for it.
        if(resp == null) {
            return null;
        }

        try {
            JSONObject obj = new JSONObject(resp);
            return new ChatSendResult(obj);
        } catch (JSONException ex) {
            AppLog.logVerbose(RestClient.tag, "exception when parsing: " + ex.getMessage());
        } catch (NullPointerException npe) {
            AppLog.logVerbose(RestClient.tag, "exception when parsing: " + npe.getMessage());
        }

        return null;
    }

}
