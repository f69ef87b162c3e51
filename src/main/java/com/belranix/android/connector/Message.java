/*
 * Holds one chat message, built from one of four sources: the chat API's JSON, a push, a chat
 * database row map or a SOAP object. Each source maps its own key names onto the same fields.
 * Every constructor and setMessageId keep id equal to messageId, with -1 meaning no server id. The
 * type decides where the content lives: pictureUrl for pictures and message for everything else.
 * Messages sort by timestamp and then by messageId.
 */
package com.belranix.android.connector;

import android.net.Uri;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A chat message: text, picture, gift, audio or one of the prompts the chat shows between
 * messages. Messages come from the server as JSON, from push payloads and from the local chat
 * database.
 */
public class Message implements Serializable, Comparable<Message> {

    /** Where a message was added to the cache from (stored with it in the chat database). */
    public static final int ADDED_NEW_MESSAGE = 0;
    /**
     * The Map constructor reads the stored value back from addedFrom and falls back to
     * ADDED_NEW_MESSAGE when it is not an Integer.
     */
    public static final int ADDED_FROM_BACKGROUND_CHAT_SERVICE = 1;
    public static final int ADDED_FROM_LAST_MESSAGE_CALL = 2;
    public static final int SHARED = 3;
    /** The change kind for the last message of a conversation. */
    public static final int LAST_MESSAGE = 4;

    /**
     * Each constant carries its wire key, and toString returns that key rather than the constant
     * name, so getMediaParams sends, for example, "add_to_favorites_prompt".
     */
    public enum Type {
        TEXT("text"),
        PICTURE("picture"),
        GIFT("gift"),
        AUDIO("audio"),
        STICKER("sticker"),
        RICH("rich"),
        ADPARTNER("adpartner"),
        AUTOINTRO("autointro"),
        ACCEPTED_CHAT_REQUEST("accepted_chat_request"),
        ADD_TO_FAVORITES_PROMPT("add_to_favorites_prompt"),
        ENABLE_PUSH_NOTIFICATIONS_PROMPT("enable_push_notifications_prompt"),
        INTERESTED_MATCH("interested_match"),
        IMAGE_LIKE("image_like");

        private final String key;

        Type(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        /** The type with this wire key; an unknown key is a text message. */
        public static Type fromString(String key) {
            for (Type t : values()) {
                // Matches either the wire key or the constant name, ignoring case, so "Picture",
                // "picture" and "PICTURE" all give PICTURE, and "IMAGE_LIKE" matches too.
                if (t.key.equalsIgnoreCase(key) || t.name().equalsIgnoreCase(key)) {
                    return t;
                }
            }
            // A null key also ends here, because equalsIgnoreCase(null) is false for every
            // constant.
            return TEXT;
        }
    }

    public enum SendStatus {
        Sending, Successful, Failed
    }

    /**
     * Both ids stay -1 for a message made with the empty constructor until setMessageId is called.
     */
    private long id = -1;
    private long messageId = -1;
    private long timestamp;
    private long fromUserId;
    private long toUserId;
    private String message;
    private Type messageType = Type.TEXT;
    private int messageAddedFrom = ADDED_NEW_MESSAGE;
    private boolean chatRequest;
    private boolean ordered;
    private boolean lastMessage;
    private long audioPosition = -1;
    private String pictureUrl;
    private long pictureId = -1;
    /**
     * A message counts as ready for picture download unless it is told otherwise.
     */
    private boolean pictureReadyForDownload = true;
    private boolean pictureInCache;
    private String giftId;
    private String audioUrl;
    private int audioDuration;
    private String view;
    /**
     * On deserialization this transient field comes back null, not Successful, because field
     * initializers do not run then.
     */
    private transient SendStatus sendStatus = SendStatus.Successful;
    /**
     * The upload bytes, the raw URI and the ad offer live only in memory and are lost when the
     * message is serialized.
     */
    private transient byte[] tempImageToUpload;
    private transient String rawUri;
    private transient AdPartnerMessage adPartnerMessage;

    /**
     * Media details stay 0 or null when the source gives none; only the JSON and Map constructors
     * fill them.
     */
    public String mediaSource;
    public int mediaWidth;
    public int mediaHeight;
    public int mediaFileSize;

    public Message() {
    }

    /** A message from a push: the text, its time, the two users, its id and the view it opens. */
    public Message(String message, long timestamp, long fromUserId, long toUserId, long messageId, String view, boolean lastMessage) {
        this.message = message;
        this.timestamp = timestamp;
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
        this.messageId = messageId;
        // The push's message id doubles as the local id.
        this.id = messageId;
        this.view = view;
        this.lastMessage = lastMessage;
    }

    /** A message of the server's chat API. */
    public Message(JSONObject json) {
        messageId = json.optLong("id", -1);
        id = messageId;
        // time_sent wins; timestamp is the fallback, and the value is 0 when neither key is
        // present.
        timestamp = json.optLong("time_sent", json.optLong("timestamp"));
        fromUserId = json.optLong("from_user_id");
        toUserId = json.optLong("to_user_id");
        // Reads "text", then "message", and gives null when neither key is present.
        message = json.optString("text", json.optString("message", null));
        // A missing type reads as "text"; an unknown one also becomes TEXT through fromString.
        messageType = Type.fromString(json.optString("type", Type.TEXT.toString()));
        pictureUrl = json.optString("image_url", null);
        // The picture id is -1 when image_id is absent.
        pictureId = json.optLong("image_id", -1);
        giftId = json.optString("gift_id", null);
        audioUrl = json.optString("audio_url", null);
        // Audio length comes from the "duration" key and is 0 when that key is absent.
        audioDuration = json.optInt("duration");
        mediaSource = json.optString("media_source", null);
        mediaWidth = json.optInt("media_width");
        mediaHeight = json.optInt("media_height");
        mediaFileSize = json.optInt("media_file_size");
        // Only a message with an ad_partner object gets an AdPartnerMessage; its parts are passed
        // in the order message, install link, image and action text.
        JSONObject ad = json.optJSONObject("ad_partner");
        if (ad != null) {
            adPartnerMessage = new AdPartnerMessage(ad.optString("message"), ad.optString("install_link"),
                    ad.optString("image_url"), ad.optString("action_text"));
        }
    }

    /** A message row of the local chat database (see BelranixDatabaseHelper). */
    public Message(Map<?, ?> values) {
        // Row values must already be Numbers. Anything else, including a numeric string, falls
        // back: -1 for the id and 0 for the time and the users.
        messageId = longValue(values.get("messageID"), -1);
        id = messageId;
        timestamp = longValue(values.get("timestamp"), 0);
        fromUserId = longValue(values.get("fromUserID"), 0);
        toUserId = longValue(values.get("toUserID"), 0);
        Object type = values.get("type");
        messageType = type != null ? Type.fromString(type.toString()) : Type.TEXT;
        // These entries must hold a String or null, or the cast throws ClassCastException.
        message = (String) values.get("message");
        Object addedFrom = values.get("addedFrom");
        messageAddedFrom = addedFrom instanceof Integer ? (Integer) addedFrom : ADDED_NEW_MESSAGE;
        // Only a Boolean TRUE counts, so an Integer 1 or the string "true" reads as false.
        chatRequest = Boolean.TRUE.equals(values.get("chatRequest"));
        pictureUrl = (String) values.get("pictureUrl");
        // The gift id is stored under the giftUrl column.
        giftId = (String) values.get("giftUrl");
        ordered = Boolean.TRUE.equals(values.get("messageOrdered"));
        mediaSource = (String) values.get("mediaSource");
        // Read as a long, then narrowed to int.
        mediaWidth = (int) longValue(values.get("mediaWidth"), 0);
        mediaHeight = (int) longValue(values.get("mediaHeight"), 0);
        mediaFileSize = (int) longValue(values.get("mediaFileSize"), 0);
    }

    /** A message of the SOAP chat service (ChatSoapClient), whose fields carry the names the chat database keeps. */
    public Message(SoapObject soap) {
        // Numbers are parsed from the property's text. A missing property gives null, which makes
        // parseLong throw, so it falls back like non-numeric text: "abc" under messageID gives -1.
        messageId = soapLong(soap, "messageID", -1);
        id = messageId;
        timestamp = soapLong(soap, "timestamp", 0);
        fromUserId = soapLong(soap, "fromUserID", 0);
        toUserId = soapLong(soap, "toUserID", 0);
        message = soapString(soap, "message");
        String type = soapString(soap, "type");
        messageType = type != null ? Type.fromString(type) : Type.TEXT;
        pictureUrl = soapString(soap, "pictureUrl");
        giftId = soapString(soap, "giftUrl");
    }

    private static String soapString(SoapObject soap, String name) {
        // getPropertySafely returns the given default, null here, when the property is absent.
        Object value = soap.getPropertySafely(name, null);
        return value != null ? value.toString() : null;
    }

    private static long soapLong(SoapObject soap, String name, long fallback) {
        try {
            return Long.parseLong(soapString(soap, name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Any Number subtype is accepted: an Integer 5 gives 5L.
     */
    private static long longValue(Object o, long fallback) {
        return o instanceof Number ? ((Number) o).longValue() : fallback;
    }

    public long getId() { return id; }
    public long getMessageId() { return messageId; }
    /**
     * Changing the server id moves the local id with it.
     */
    public void setMessageId(long messageId) { this.messageId = messageId; this.id = messageId; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public long getFromUserId() { return fromUserId; }
    public void setFromUserId(long fromUserId) { this.fromUserId = fromUserId; }
    public long getToUserId() { return toUserId; }
    public void setToUserId(long toUserId) { this.toUserId = toUserId; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getText() { return message; }
    public Type getMessageType() { return messageType; }
    public void setMessageType(Type type) { this.messageType = type; }

    /**
     * Same effect as setMessageType; the payload fields are left alone.
     */
    public void setType(Type type) {
        this.messageType = type;
    }

    /** Sets the type and its payload: the picture URL of a picture, the text of others. */
    public void setType(String content, Type type) {
        this.messageType = type;
        // PICTURE writes the content to pictureUrl and leaves the text as it was; any other type
        // overwrites the text.
        if (type == Type.PICTURE) {
            this.pictureUrl = content;
        } else {
            this.message = content;
        }
    }

    public boolean isGift() { return messageType == Type.GIFT; }
    public boolean isImageLike() { return messageType == Type.IMAGE_LIKE; }
    /**
     * A message is media by its type or by having a media source, so a TEXT message with
     * media_source set also counts.
     */
    public boolean isMedia() { return messageType == Type.PICTURE || messageType == Type.AUDIO || mediaSource != null; }
    public int getMessageAddedFrom() { return messageAddedFrom; }
    public void setMessageAddedFrom(int from) { this.messageAddedFrom = from; }
    public boolean isChatRequest() { return chatRequest; }
    public void setChatRequest(boolean chatRequest) { this.chatRequest = chatRequest; }
    public boolean isOrdered() { return ordered; }
    public void setOrdered(boolean ordered) { this.ordered = ordered; }
    public boolean isLastMessage() { return lastMessage; }
    public void setLastMessage(boolean lastMessage) { this.lastMessage = lastMessage; }
    /** Where playback of the message's audio stands, in ms; -1 when it is not playing. */
    public long getAudioPosition() { return audioPosition; }
    public void setAudioPosition(long audioPosition) { this.audioPosition = audioPosition; }
    public String getPictureUrl() { return pictureUrl; }
    public void setPictureUrl(String pictureUrl) { this.pictureUrl = pictureUrl; }
    public long getPictureId() { return pictureId; }
    public void setPictureId(long pictureId) { this.pictureId = pictureId; }
    public boolean isPictureReadyForDownload() { return pictureReadyForDownload; }
    public void setPictureReadyForDownload(boolean ready) { this.pictureReadyForDownload = ready; }
    public boolean isPictureInCache() { return pictureInCache; }
    public void setPictureInCache(boolean inCache) { this.pictureInCache = inCache; }
    public String getGiftId() { return giftId; }
    public String getAudioUrl() { return audioUrl; }
    public void setAudioUrl(String audioUrl) { this.audioUrl = audioUrl; }
    public int getAudioDuration() { return audioDuration; }
    public void setAudioDuration(int audioDuration) { this.audioDuration = audioDuration; }
    public SendStatus getSendStatus() { return sendStatus; }
    public void setSendStatus(SendStatus sendStatus) { this.sendStatus = sendStatus; }
    public byte[] getTempImageToUpload() { return tempImageToUpload; }
    public void setTempImageToUpload(byte[] bytes) { this.tempImageToUpload = bytes; }
    /**
     * Parsed from the stored string on each call, and null when no raw URI is held.
     */
    public Uri getRawUri() { return rawUri != null ? Uri.parse(rawUri) : null; }
    public AdPartnerMessage getAdPartnerMessage() { return adPartnerMessage; }

    /** The text a list shows for this message: its text, or the kind of media it carries. */
    public String getDescriptionText() {
        // Any non-empty text wins over the type label, so a picture with a caption shows its
        // caption.
        if (message != null && !message.isEmpty()) {
            return message;
        }
        switch (messageType) {
            case PICTURE:
                return "[picture]";
            case GIFT:
                return "[gift]";
            case AUDIO:
                return "[audio]";
            case STICKER:
                return "[sticker]";
            // Types without a label and without text, such as RICH, give an empty string.
            default:
                return "";
        }
    }

    /** The form parameters that post this media message to the server. */
    public Map<String, String> getMediaParams() {
        // Built fresh on each call. Optional parameters are left out when null or not positive, so
        // a duration or width of 0 is never sent.
        Map<String, String> params = new HashMap<>();
        params.put("to_user_id", String.valueOf(toUserId));
        // Sends the wire key, for example "picture", not the constant name.
        params.put("type", messageType.toString());
        if (message != null) params.put("text", message);
        if (pictureUrl != null) params.put("image_url", pictureUrl);
        if (audioUrl != null) params.put("audio_url", audioUrl);
        if (audioDuration > 0) params.put("duration", String.valueOf(audioDuration));
        if (mediaSource != null) params.put("media_source", mediaSource);
        if (mediaWidth > 0) params.put("media_width", String.valueOf(mediaWidth));
        if (mediaHeight > 0) params.put("media_height", String.valueOf(mediaHeight));
        return params;
    }

    /** Messages order by time, then by id, so a conversation's set runs oldest first. */
    @Override
    public int compareTo(Message other) {
        // Earlier times come first; equal times fall back to messageId, so two messages at time
        // 100 with ids 7 and 5 order 5, then 7.
        int byTime = Long.compare(timestamp, other.timestamp);
        return byTime != 0 ? byTime : Long.compare(messageId, other.messageId);
    }
}
