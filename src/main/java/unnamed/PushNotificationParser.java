/*
 * Turns a push payload JSON string into a MessageNotification. Alert, badge and sound come from an
 * "aps" object, or from the root if there is none, and chat or sender picture details are added by
 * view type. parsePushNotification wraps the parse and returns null on a JSON or null-pointer
 * failure. For a null pointer it also sends a debug log carrying the raw payload plus user and
 * device details from addCommonParams.
 */
package unnamed;

import android.content.Context;

import com.belranix.android.connector.Message;
import com.belranix.android.connector.MessageNotification;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.DeviceInfo;
import com.belranix.android.utils.MacAddressUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationParser {
    /**
     * Adds the user id, default locale, device MAC, Android id, the FlagStore value as
     * device_adv_id, and the FCM registration token. Each put may throw JSONException.
     */
    private static void addCommonParams(JSONObject json, Context c) throws JSONException {
        json.put("user_id", UserService.getUserId());
        json.put("locale", Locale.getDefault().toString());
        json.put("device_mac", MacAddressUtils.getMacAddress(c));
        json.put("device_id", DeviceInfo.getAndroidId(c));
        json.put("device_adv_id", FlagStore.getInstance().getValue());
        json.put("push_token", DependencyRegistry.getInstance().getFcmManager().getRegistrationToken());
    }

    private static MessageNotification parseMessageNotification(String jsonString) throws JSONException {
        JSONObject baseJson = new JSONObject(jsonString);
        // getString makes view required: a payload without it throws JSONException, and
        // parsePushNotification then returns null.
        String view = baseJson.getString("view");

        String customId = baseJson.optString("customId",null);
        String typeId = baseJson.optString("typeId",null);

        // fall back to the root object when there is no "aps" object
        JSONObject aps = baseJson.optJSONObject("aps");
        if (aps == null)
            aps = baseJson;

        String alert = aps.optString("alert",null);
        int badge = aps.optInt("badge",-1);

        // typeId stays -1 when it is absent or not numeric, since Long.valueOf on null or on "abc"
        // throws NumberFormatException, which is swallowed.
        long typeIdLong = -1L;
        try {
            typeIdLong = Long.valueOf(typeId);
        }catch (Exception e) {

        }
        MessageNotification messageNotification = new MessageNotification(alert, badge, view, customId, typeIdLong);


        // optString without a default yields an empty string for a missing key, hence the length
        // check before tracking is set.
        String trackingString = baseJson.optString("tracking");
        if (trackingString != null && trackingString.length() > 0)
            messageNotification.setTrackingString(trackingString);

        // Sound comes from aps, or the root, and defaults to "default".
        messageNotification.setSound(aps.optString("sound", "default"));
        if (view != null && view.equalsIgnoreCase("SESSION")) {
            messageNotification.setHandshake(true);
        }

        messageNotification.setMessageGroup(baseJson.optString("messageGroup",null));
        // decide whether this notification should be shown
        String v = messageNotification.getView();
        if (v.equalsIgnoreCase("USERCHAT")) {//special handling for type USERCHAT
            // A missing toId defaults to the current user id, so such payloads count as addressed
            // to this user. A missing messageId gives -1, and then no chat message is attached.
            long toId = baseJson.optLong("toId", UserService.getUserId());
            long msgId = baseJson.optLong("messageId", -1);

            // Example: with current user 7, a toId of 12 hides the notification. A toId of 7 with
            // messageId 55 attaches a Message built from the payload.
            if (toId != UserService.getUserId()) {
                // if the message is sent to another user, then drop the notification
                messageNotification.setShouldShow(false);
            } else if (toId == UserService.getUserId() && msgId != -1) {
                Message cm = new Message(baseJson.optString("message"),
                        baseJson.optLong("timestamp"),
                        baseJson.optLong("fromId"),
                        toId,
                        msgId,
                        messageNotification.getView(),
                        true);
                messageNotification.setChatMessage(cm);
                messageNotification.setUserIsFavorite(baseJson.optBoolean("favorite", false));
                messageNotification.setUserIsFriend(baseJson.optBoolean("friend", false));
            }

            // The sender picture is set for every USERCHAT payload, including those hidden above.
            messageNotification.setUserPictureUrl(baseJson.optString("fromPictureUrl", null));
        } else if (v.equalsIgnoreCase("WHOCHECKEDYOUOUT")) {
            messageNotification.setUserPictureUrl(baseJson.optString("fromPictureUrl", null));
        } else if (v.equalsIgnoreCase("HOTLIST")) {
            messageNotification.setUserPictureUrl(baseJson.optString("fromPictureUrl", null));
        } else if (v.equalsIgnoreCase("REQUEST_MESSAGE")) {
            messageNotification.setUserPictureUrl(baseJson.optString("fromPictureUrl", null));
        } else if (v.equalsIgnoreCase("FAVORITES_BLAST")) {
            messageNotification.setUserPictureUrl(baseJson.optString("fromPictureUrl", null));
        }

        return messageNotification;
    }

    // returns a message notification if it is valid
    public static MessageNotification parsePushNotification(String message, Context c) {
        try {
            return parseMessageNotification(message);
        } catch (NullPointerException e) {
            // Only the null-pointer path reports to the common service. A failure while building
            // the debug JSON is recorded, and whatever was built is still sent.
            JSONObject debugLogJson = new JSONObject();
            try {
                debugLogJson.put("message", "Failed to parse push notification: " + message);
                addCommonParams(debugLogJson, c);
            } catch (JSONException je) {
                CrashLogger.recordException(je);
            }

            DependencyRegistry.getInstance().getCommonService().log(debugLogJson.toString());
            CrashLogger.recordException(e);
        } catch (JSONException e) {
            CrashLogger.recordException(e);
        }

        return null;
    }
}
