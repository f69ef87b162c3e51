/*
 * Turns a live notification, received as JSON or as a SOAP object, into the matching
 * DismissableNotification subclass. Each factory method reads an integer type code and logs it. It
 * then compares the code in order against NotificationType ids and passes the whole raw object to
 * the chosen constructor. An unknown or unreadable code yields null. Both methods map the same
 * codes to the same classes, except that only the SOAP path recognizes Livebroadcast.
 */
package unnamed;

import com.belranix.android.connector.notifications.base.NotificationType;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class NotificationFactory {

    /**
     * A null json, or a missing or non-integer "type", leaves messageType at -1. That value falls
     * through to the final null branch, provided no NotificationType has id -1.
     */
    public static DismissableNotification createFromJson(JSONObject json) {
        int messageType = -1;
        if (json != null) {
            try {
                // getInt throws JSONException when the key is absent or cannot be read as an int.
                // The exception is only printed, so the method goes on with -1.
                messageType = json.getInt("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BelranixLog2.debug("skoutlive", "LNF: Received LN " + messageType);
        }

        // This line runs even when json is null, in which case it logs -1.
        BelranixLog2.logVerbose("belranix", "there is live notifications, checking: " + messageType);

        // The chain is a series of else-ifs, so if two NotificationType ids ever coincide, the
        // earlier branch wins.
        if (messageType == NotificationType.Live.getId()) {
            return new LiveNotification(json);
        } else if (messageType == NotificationType.LookAtMeLiveCity.getId()
                || messageType == NotificationType.LookAtMeLiveState.getId()
                || messageType == NotificationType.LookAtMeLiveCountry.getId()
                || messageType == NotificationType.LookAtMeLiveWorld.getId()) {
            // All four LookAtMe scope codes (city, state, country, world) build the same class.
            // The matched code is not passed on separately, only the raw json.
            return new LookAtMeLiveCityNotification(json);
        } else if (messageType == NotificationType.NewGiftLive.getId()) {
            return new NewGiftLiveNotification(json);
        } else if (messageType == NotificationType.NewUserLive.getId()) {
            return new NewUserLiveNotification(json);
        } else if (messageType == NotificationType.WeblinkFullLiteLive.getId()) {
            return new WeblinkFullLiteLiveNotification(json);
        } else if (messageType == NotificationType.WeblinkFullLive.getId()) {
            return new WeblinkFullLiveNotification(json);
        } else if (messageType == NotificationType.WeblinkLiteLive.getId()) {
            return new WeblinkLiteLiveNotification(json);
        } else if (messageType == NotificationType.WeblinkLive.getId()) {
            return new WeblinkLiveNotification(json);
        } else if (messageType == NotificationType.FriendOrFavUploadedPic.getId()) {
            BelranixLog2.debug("skoutlive", "LNF: FriendOrFavUploadedPic " + messageType);
            BelranixLog2.debug("skoutlive", "LNF: FriendOrFavUploadedPic " + json);
            return new FriendOrFavPicNotification(json);
        } else if (messageType == NotificationType.DailyRewardLive.getId()) {
            BelranixLog2.logVerbose("belranix", "daily reward notif!!");
            return new DailyRewardNotification(json);
        } else if (messageType == NotificationType.InterestedMatch.getId()) {
            return new InterestedMatchNotification(json);
        } else if (messageType == NotificationType.Interested.getId()) {
            return new InterestedNotification(json);
        } else if (messageType == NotificationType.WhosInterestedInMe.getId()) {
            return new WhosInterestedInMeNotification(json);
        } else if (messageType == NotificationType.FavoritesBlast.getId()) {
            return new FavoritesBlastNotification(json);
        } else if (messageType == NotificationType.NextDateGameStarted.getId()) {
            return new NextDateGameNotification(json);
        } else {
            // Returns null for unrecognized codes, including any NotificationType with no branch
            // here, so callers must handle a null notification.
            return null;
        }
    }

    /**
     * Mirrors createFromJson for SOAP payloads. The type comes from the "messageType" property,
     * with -1 passed as the fallback, and a null soap keeps -1 just as in the JSON path.
     */
    public static DismissableNotification createFromSoap(SoapObject soap) {
        int messageType = -1;
        if (soap != null) {
            messageType = NetworkUtils.getInt(soap, "messageType", -1);
            BelranixLog2.debug("skoutlive", "LNF: Received LN " + messageType);
        }

        BelranixLog2.logVerbose("belranix", "there is live notifications, checking: " + messageType);

        if (messageType == NotificationType.Live.getId()) {
            return new LiveNotification(soap);
        } else if (messageType == NotificationType.LookAtMeLiveCity.getId()
                || messageType == NotificationType.LookAtMeLiveState.getId()
                || messageType == NotificationType.LookAtMeLiveCountry.getId()
                || messageType == NotificationType.LookAtMeLiveWorld.getId()) {
            return new LookAtMeLiveCityNotification(soap);
        } else if (messageType == NotificationType.NewGiftLive.getId()) {
            return new NewGiftLiveNotification(soap);
        } else if (messageType == NotificationType.NewUserLive.getId()) {
            return new NewUserLiveNotification(soap);
        } else if (messageType == NotificationType.WeblinkFullLiteLive.getId()) {
            return new WeblinkFullLiteLiveNotification(soap);
        } else if (messageType == NotificationType.WeblinkFullLive.getId()) {
            return new WeblinkFullLiveNotification(soap);
        } else if (messageType == NotificationType.WeblinkLiteLive.getId()) {
            return new WeblinkLiteLiveNotification(soap);
        } else if (messageType == NotificationType.WeblinkLive.getId()) {
            return new WeblinkLiveNotification(soap);
        } else if (messageType == NotificationType.FriendOrFavUploadedPic.getId()) {
            BelranixLog2.debug("skoutlive", "LNF: FriendOrFavUploadedPic " + messageType);
            BelranixLog2.debug("skoutlive", "LNF: FriendOrFavUploadedPic " + soap);
            return new FriendOrFavPicNotification(soap);
        } else if (messageType == NotificationType.DailyRewardLive.getId()) {
            BelranixLog2.logVerbose("belranix", "daily reward notif!!");
            return new DailyRewardNotification(soap);
        } else if (messageType == NotificationType.Livebroadcast.getId()) {
            BelranixLog2.debug("skoutlive", "livebroadcast notification " + messageType);
            return new LivebroadcastNotification(soap);
        } else if (messageType == NotificationType.InterestedMatch.getId()) {
            return new InterestedMatchNotification(soap);
        } else if (messageType == NotificationType.Interested.getId()){
            return new InterestedNotification(soap);
        } else if (messageType == NotificationType.WhosInterestedInMe.getId()){
            return new WhosInterestedInMeNotification(soap);
        } else if (messageType == NotificationType.FavoritesBlast.getId()) {
            return new FavoritesBlastNotification(soap);
        } else if (messageType == NotificationType.NextDateGameStarted.getId()) {
            return new NextDateGameNotification(soap);
        } else {
            // As in the JSON path, unknown codes give null, and the caller gets no error or log
            // entry beyond the earlier verbose line.
            return null;
        }
    }
}
