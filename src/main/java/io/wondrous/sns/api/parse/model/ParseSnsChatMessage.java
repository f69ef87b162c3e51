/*
 * Parse-backed chat message whose getters read fields of the stored object by key. Optional fields
 * go through getSafeString and may be null, while chatName, text, participant and chat go through
 * the require helpers of BaseSnsObject.
 */
package io.wondrous.sns.api.parse.model;

import androidx.annotation.Nullable;

import com.parse.ParseClassName;

/**
 * A text message in a chat, with its sender (participant) and its chat.
 */
@ParseClassName("SNSChatMessage")
public class ParseSnsChatMessage extends BaseSnsObject {

    @Nullable
    public String getClassification() {
        return getSafeString("classification");
    }

    public String getName() {
        return requireString("chatName");
    }

    public String getText() {
        return requireString("text");
    }

    @Nullable
    public String getDestinationUserId() {
        return getSafeString("destinationUserId");
    }

    @Nullable
    public String getSourceGroupName() {
        return getSafeString("sourceGroupName");
    }

    /**
     * The participant and the chat come back as related Parse objects, typed by each getter's
     * declared return type.
     */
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
    public String getSenderNetworkUserId() {
        return getSafeString("senderNetworkUserId");
    }
}
