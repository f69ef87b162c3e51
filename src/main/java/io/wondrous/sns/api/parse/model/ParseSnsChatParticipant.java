/*
 * Reads a chat participant's fields from the Parse object: links to the user and chat, role flags,
 * profile names and pictures, and badges. Plain fields go straight to the base class's required or
 * safe getters by key. Profile pictures and badge tiers come out of nested maps, which are read
 * again on each call. getBadgeTier and hasBadgeType read the same "badgeTiers" map, so a key with
 * a non-number value makes hasBadgeType true while getBadgeTier returns 0.
 */
package io.wondrous.sns.api.parse.model;

import androidx.annotation.Nullable;

import com.parse.ParseClassName;
import com.parse.ParseUser;

import java.util.List;
import java.util.Map;

/**
 * A user in a chat, with the profile details and roles shown next to their messages.
 */
@ParseClassName("SNSChatParticipant")
public class ParseSnsChatParticipant extends BaseSnsObject {

    public ParseUser getUser() {
        return requireParseUser("user");
    }

    public ParseSnsChat getChat() {
        return requireParseObject("chat");
    }

    public String getChatName() {
        return requireString("chatName");
    }

    public boolean isBanned() {
        return getSafeBoolean("isBanned");
    }

    public boolean isAdmin() {
        return getSafeBoolean("isAdmin");
    }

    public boolean isSubscriber() {
        return getSafeBoolean("isSubscriber");
    }

    public boolean isBouncer() {
        return getSafeBoolean("isBouncer");
    }

    public boolean isNewViewer() {
        return getSafeBoolean("isNewViewer");
    }

    public boolean hasSentGift() {
        return getSafeBoolean("hasSentGift");
    }

    @Nullable
    public String getViewerLevelId() {
        return getSafeString("viewerLevelId");
    }

    @Nullable
    public String getProfilePicSquare() {
        // Both picture getters share the "profilePic" map and differ only in the key they read,
        // "square" or "large"; a map without that key also gives null.
        Map<String, Object> pics = getSafeMap("profilePic");
        return pics != null ? (String) pics.get("square") : null;
    }

    @Nullable
    public String getProfilePicLarge() {
        Map<String, Object> pics = getSafeMap("profilePic");
        return pics != null ? (String) pics.get("large") : null;
    }

    @Nullable
    public String getFirstName() {
        return getSafeString("firstName");
    }

    @Nullable
    public String getLastName() {
        return getSafeString("lastName");
    }

    @Nullable
    public List<Map<String, Object>> getBadges() {
        return has("badges") ? getList("badges") : null;
    }

    @Nullable
    public List<Map<String, Object>> getVerificationBadges() {
        return has("verificationBadges") ? getList("verificationBadges") : null;
    }

    /**
     * The tier level of the participant's badge of [badgeType] in the "badgeTiers" map, 0 when
     * they have none.
     */
    public int getBadgeTier(String badgeType) {
        Map<String, Object> tiers = getSafeMap("badgeTiers");
        Object tier = tiers == null ? null : tiers.get(badgeType);
        // A tier that is not a number, such as the string "2", counts as 0, and a double 2.7
        // becomes 2 through intValue.
        return tier instanceof Number ? ((Number) tier).intValue() : 0;
    }

    public boolean hasBadgeType(String badgeType) {
        Map<String, Object> tiers = getSafeMap("badgeTiers");
        return tiers != null && tiers.containsKey(badgeType);
    }
}
