/*
 * Builds a notification from either a SOAP object or a JSON object and serves its fields through
 * the NotificationItem interface. Both constructors fill the same protected fields, drop empty and
 * duplicate preview URLs, turn a missing description into "" and then push placeholder avatar
 * images toward the back of the list. Title, description and in-app message are resolved on every
 * read, with the sender's first name or a localized fallback put in place of the user and actor
 * placeholders. Only the JSON constructor reads an unlock feature, which isUnlocked checks against
 * the current user's comma-separated list of unlocked feature ids.
 */
package unnamed;

import android.content.Context;

import com.flurv.android.R;
import com.belranix.android.connector.Constants;
import com.belranix.android.connector.FeaturePlan;
import com.belranix.android.connector.User;
import com.belranix.android.connector.notifications.base.NotificationInfoStatus;
import com.belranix.android.services.UserService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public abstract class BaseNotification implements NotificationItem {

    @Override
    public NotificationInfoStatus getInfoStatus() {
        // Every notification of this class reports Free unless a subclass overrides this; the
        // result is separate from the unlockInfo check in isUnlocked.
        return NotificationInfoStatus.Free;
    }

    @Override
    public ArrayList getImagePreviewUrls() {
        // Returns the live list, so changes made by the caller alter this notification's previews.
        return this.imagePreviewUrls;
    }

    @Override
    public long getOldId() {
        return this.oldId;
    }

    @Override
    public void open(Context activity, String source) {
        // The source argument is ignored, so both open overloads behave the same.
        open(activity);
    }

    @Override
    public NotificationEvent getEvent() {
        return this.event;
    }

    @Override
    public String getDescription() {
        // Resolved from the raw text on each call, without shortening the sender's name.
        return formatText(this.description);
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public String getTitle() {
        return formatText(this.title);
    }

    @Override
    public User getUser() {
        return this.fromUser;
    }

    @Override
    public String getInAppMessage() {
        // Unlike title and description, the in-app message shortens a sender name longer than 32
        // characters.
        return resolveText(this.inAppMessage, true);
    }

    @Override
    public String getExtraText() {
        return null;
    }

    @Override
    public long getDateTime() {
        return this.dateTime;
    }

    @Override
    public NotificationPicture getMedia() {
        return this.picture;
    }

    /**
     * Opens what the notification points at: the event's link when it carries one, else the
     * profile of the user it is from; a notification with neither does nothing.
     */
    @Override
    public void open(Context context) {
        // The http prefix test also admits https links, and a sender id of 0 or below counts as no
        // sender.
        if (this.event != null && this.event.getData().startsWith("http")) {
            AppUtils.openUrl(context, this.event.getData());
        } else if (this.fromUser != null && this.fromUser.getId() > 0) {
            AppUtils.openProfile(context, this.fromUser.getId(), -1);
        }
    }

    /** The feature (with its price in points) that unlocks the notification, or null. */
    public FeaturePlan getUnlockInfo() {
        return this.unlockInfo;
    }

    /** True when the notification's feature is free or the current user has unlocked it. */
    public boolean isUnlocked() {
        // Only the JSON constructor sets unlockInfo, so notifications built from SOAP always count
        // as unlocked.
        if (this.unlockInfo == null) {
            return true;
        }
        User user = UserService.getCurrentUser();
        // A gated notification stays locked when there is no current user or that user has no
        // unlocked list.
        if (user == null || user.getUnlockedFeatures() == null) {
            return false;
        }
        String id = String.valueOf(this.unlockInfo.getFeatureId());
        // Entries are trimmed before comparing, so for feature id 7 the list "3, 7" matches.
        for (String unlocked : user.getUnlockedFeatures().split(",")) {
            if (unlocked.trim().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** The raw payload the server sent with the notification, "" when none. */
    public String getPayload() {
        return this.payload;
    }

    public int getMessageType() {
        return this.messageType;
    }

    /** Notifications are the same when their ids are. */
    @Override
    public boolean equals(Object other) {
        // Only BaseNotification instances can be equal, and they compare by id alone. hashCode
        // uses the same id, so the two stay consistent. Notifications still carrying the default
        // id -1 all equal one another.
        return other instanceof BaseNotification && ((BaseNotification) other).id == this.id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.id);
    }

    /**
     * Moves preview URLs containing default_male or default_female toward the end of the list.
     * counter only advances past other URLs, because removing at counter shifts the next URL into
     * that slot. replacements caps the number of moves, so URLs already sent to the end are not
     * cycled forever. Example: with [a, m, b] where m is a placeholder, m is moved on the first
     * pass at counter 1, giving [a, b, m].
     */
    private void sortPlaceholderImagesLast() {
        int replacements = 0;
        int counter = 0;

        while (replacements < this.imagePreviewUrls.size() - 1 && counter < this.imagePreviewUrls.size() - 1) {
            // For every placeholder found in the imagePreviewUrls,
            // remove from position and add to end
            String url = (String)this.imagePreviewUrls.get(counter);
            if (url.contains("default_male") || url.contains("default_female")) {
                this.imagePreviewUrls.remove(counter);
                this.imagePreviewUrls.add(url);
                replacements++;
            } else {
                counter++;
            }
        }
    }

    protected String formatText(String text) {
        return resolveText(text, false);
    }

    /**
     * Replaces both the {[user]} and [{actor}] placeholders with the sender's first name. When
     * there is no sender or no first name, the localized "someone" text is used instead. Null or
     * empty text gives "".
     */
    protected String resolveText(String text, boolean truncate) {
        if (StringUtils2.isNullOrEmpty(text)) {
            return "";
        }
        String name;
        if (getUser() == null || StringUtils2.isNullOrEmpty(getUser().getFirstName())) {
            return text.replace("{[user]}", AppUtils.getString(R.string.someone)).replace("[{actor}]", AppUtils.getString(R.string.someone));
        } else {
            name = getUser().getFirstName();
            // A name over 32 characters keeps its first 31 and gains "...", so a 40-character name
            // becomes 34 characters long.
            if (truncate && name.length() > 32) {
                name = name.substring(0, 31) + "...";
            }
            return text.replace("{[user]}", name).replace("[{actor}]", name);
        }
    }

    /**
     * With a null source object, either constructor leaves these defaults: id -1, no preview URLs,
     * and title and description null, which the text getters turn into "".
     */
    protected long id = -1;
    protected String title;
    protected String description;
    protected String headerText;
    protected String inAppMessage = "";
    protected long dateTime = -1;
    protected int messageType = -1;
    protected long oldId = -1;
    NotificationEvent event = null;
    protected String payload = "";
    protected User fromUser = null;
    protected ArrayList imagePreviewUrls = new ArrayList();
    protected FeaturePlan unlockInfo = null;
    protected NotificationPicture picture = null;

    public BaseNotification(SoapObject soapNotification) {
        if (soapNotification != null) {
            // Absent numeric properties fall back to -1 through the defaults passed to
            // NetworkUtils.
            this.id = NetworkUtils.getLong(soapNotification, "id", -1L);

            this.dateTime = NetworkUtils.getLong(soapNotification, "dateTime", -1L);

            this.title = NetworkUtils.getString(soapNotification, "title");
            this.description = NetworkUtils.getString(soapNotification, "description");
            this.headerText = NetworkUtils.getString(soapNotification, "headerText");

            this.inAppMessage = NetworkUtils.getString(soapNotification, "inAppMessage");

            this.payload = NetworkUtils.getStringOrDefault(soapNotification, "payload", "");
            this.messageType = NetworkUtils.getInt(soapNotification, "messageType", -1);
            this.oldId = NetworkUtils.getLong(soapNotification, "oldId", -1L);
            // Debug-only logging of which stored notification this one replaces, found by matching
            // oldId against the NotificationState list; no state changes.
            if (Constants.DEBUG_LOG) {
                if (this.oldId != -1L) {
                    AppLog.logVerbose("appnotification", "idToReplace: " + this.oldId);
                }
                for (NotificationItem notif : NotificationState.getNotifications()) {
                    if (notif.getId() == this.oldId) {
                        AppLog.logVerbose("appnotification", "the notification to replace is: " + notif.getTitle() + "; new title: :" + this.title);
                    }
                }
            }

            Object event = soapNotification.getProperty("event");
            // Only a nested SoapObject is parsed; any other value leaves event null, and the same
            // rule applies to fromUser below.
            if (event != null && SoapObject.class.isInstance(event)) {
                this.event = new NotificationEvent((SoapObject)event);
            }

            Object fromUserObject = soapNotification.getProperty("fromUser");
            if (fromUserObject != null && SoapObject.class.isInstance(fromUserObject)) {
                this.fromUser = new User((SoapObject)fromUserObject);
            }

            Object pictureObject = soapNotification.getPropertySafely("picture", null);
            // The instanceof test rejects both a missing picture and a value that is not an
            // object.
            if (pictureObject instanceof SoapObject) {
                this.picture = NotificationPicture.fromSoap((SoapObject) pictureObject);
            }

            // One PropertyInfo is reused for every index, because getPropertyInfo fills it in
            // place.
            PropertyInfo pi = new PropertyInfo();

            // Preview URLs can arrive as several properties sharing the name imagePreviewURLs, so
            // every property is scanned rather than looked up once by name.
            for(int i = 0; i < soapNotification.getPropertyCount(); ++i) {
                try {
                    soapNotification.getPropertyInfo(i, pi);
                    if (pi.getName().equals("imagePreviewURLs")) {
                        if (soapNotification.getProperty(i) != null) {
                            String url = soapNotification.getProperty(i).toString();
                            // Skips empty values, the literal text anyType{} and URLs already
                            // added, so each URL appears once.
                            if (!StringUtils2.isNullOrEmpty(url) && !url.trim().equals("anyType{}") && !this.imagePreviewUrls.contains(url)) {
                                this.imagePreviewUrls.add(url);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure on one property is logged and the scan moves on to the next
                    // property.
                    e.printStackTrace();
                }
            }

            // A description that is empty or the literal text "null" becomes "".
            if (StringUtils2.isNullOrEmpty(this.description) || this.description.equals("null")) {
                this.description = "";
            }

            // Runs last so it sees the complete, de-duplicated list.
            this.sortPlaceholderImagesLast();
        }
    }

    public BaseNotification(JSONObject notificationObject) {
        if (notificationObject != null) {
            // All core fields share one try, so a missing or mistyped key stops reading at that
            // point. Fields read before it keep their values and the rest keep their defaults.
            // Example: without oldid, id through type are set and oldId stays -1.
            try {
                this.id = notificationObject.getLong("id");
                this.dateTime = notificationObject.getLong("dt");
                this.title = notificationObject.getString("title");
                this.description = notificationObject.getString("description");
                if (StringUtils2.isNullOrEmpty(this.description) || this.description.equals("null")) {
                    this.description = "";
                }

                this.headerText = notificationObject.getString("headertext");
                this.messageType = notificationObject.getInt("type");
                this.oldId = notificationObject.getLong("oldid");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (Constants.DEBUG_LOG) {
                if (this.oldId != -1L) {
                    AppLog.logVerbose("appnotification", "idToReplace: " + this.oldId);
                }
                for (NotificationItem notif : NotificationState.getNotifications()) {
                    if (notif.getId() == this.oldId) {
                        AppLog.logVerbose("appnotification", "the notification to replace is: " + notif.getTitle() + "; new title: :" + this.title);
                    }
                }
            }

            // Only a present, non-null event or from_user object is parsed.
            if (notificationObject.has("event") && !notificationObject.isNull("event")) {
                JSONObject jObject = null;
                try {
                    jObject = notificationObject.getJSONObject("event");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                this.event = new NotificationEvent(jObject);
            }

            if (notificationObject.has("from_user") && !notificationObject.isNull("from_user")) {
                JSONObject jObject = null;
                try {
                    jObject = notificationObject.getJSONObject("from_user");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                this.fromUser = new User();
                this.fromUser.fillPartialProfile(jObject, false);
            }

            // optJSONObject gives null when picture is absent or is not an object, and that null
            // is passed on to fromJson.
            this.picture = NotificationPicture.fromJson(notificationObject.optJSONObject("picture"));
            this.payload = notificationObject.optString("payload", "");
            // A feature object marks the notification as needing an unlock; without one,
            // unlockInfo stays null and isUnlocked returns true.
            JSONObject feature = notificationObject.optJSONObject("feature");
            if (feature != null) {
                try {
                    this.unlockInfo = new FeaturePlan(feature);
                } catch (JSONException e) {
                    // An incomplete feature leaves the notification free.
                    this.unlockInfo = null;
                }
            }

            // A missing imagepreviewurls array is logged and leaves the list empty.
            JSONArray previewUrls = null;
            try {
                previewUrls = notificationObject.getJSONArray("imagepreviewurls");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (previewUrls != null) {
                for(int i = 0; i < previewUrls.length(); ++i) {
                    try {
                        String url = previewUrls.getString(i);
                        // Here the entries skipped are empty strings, the text "null" and repeats.
                        if (!StringUtils2.isNullOrEmpty(url) && !url.trim().equals("null") && !this.imagePreviewUrls.contains(url)) {
                            this.imagePreviewUrls.add(url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Repeated here because the earlier check is skipped when the try fails before
            // reaching it, for example when title is missing.
            if (StringUtils2.isNullOrEmpty(this.description) || this.description.equals("null")) {
                this.description = "";
            }

            sortPlaceholderImagesLast();
        }
    }
}
