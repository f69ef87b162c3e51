package io.wondrous.sns.api.parse.model;

import androidx.annotation.Nullable;

import com.parse.ParseClassName;

import java.util.Map;

/**
 * A gift sent in a chat; the gift's product name is the text, and the metadata holds the order
 * and what the gift awarded.
 */
@ParseClassName("SNSGiftMessage")
public class ParseSnsGiftMessage extends BaseSnsObject {

    @Nullable
    public String getClassification() {
        return getSafeString("classification");
    }

    @Nullable
    public String getSourceGroupName() {
        return getSafeString("sourceGroupName");
    }

    public String getName() {
        return requireString("chatName");
    }

    public String getText() {
        return requireString("text");
    }

    public ParseSnsChatParticipant getParticipant() {
        return requireParseObject("participant");
    }

    public ParseSnsChat getChat() {
        return requireParseObject("chat");
    }

    @Nullable
    public String getType() {
        return getSafeString("type");
    }

    @Nullable
    public String getDestinationUserId() {
        return getSafeString("destinationUserId");
    }

    @Nullable
    public String getSenderNetworkUserId() {
        return getSafeString("senderNetworkUserId");
    }

    /**
     * The value of [key] in the message metadata, or null.
     */
    @Nullable
    public Object getMetadataObject(String key) {
        Map<String, Object> metadata = getSafeMap("metadata");
        return metadata == null ? null : metadata.get(key);
    }
}
