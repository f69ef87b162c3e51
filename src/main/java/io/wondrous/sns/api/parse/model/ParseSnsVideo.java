/*
 * Exposes a broadcast's counters, flags, tags, linked user details and social network, and its
 * channel tokens as typed values over the Parse object's keys. Both token getters go through
 * getToken, which turns a nested map into a ParseDataSnsToken tagged with this broadcast's object
 * id.
 */
package io.wondrous.sns.api.parse.model;

import androidx.annotation.Nullable;

import com.parse.ParseClassName;

import java.util.List;
import java.util.Map;

/**
 * A broadcast: its counters, state, tags and broadcaster, and the channel tokens the server hands
 * out with it.
 */
@ParseClassName("SNSVideo")
public class ParseSnsVideo extends BaseSnsObject {

    public int getTotalFollowers() {
        return getSafeInt("totalFollowers");
    }

    public int getTotalViewers() {
        return getSafeInt("totalViewers");
    }

    public int getRegularLikes() {
        return getSafeInt("regularLikes");
    }

    public int getSubscriberLikes() {
        return getSafeInt("subscriberLikes");
    }

    public long getTotalDiamonds() {
        return getSafeLong("totalDiamonds");
    }

    public boolean isActive() {
        return getSafeBoolean("isActive");
    }

    @Nullable
    public List<String> getStreamTags() {
        // The has check returns null when the "streamTags" field is absent, so getList is not
        // called for it.
        return has("streamTags") ? getList("streamTags") : null;
    }

    @Nullable
    public ParseSnsUserDetails getUserDetails() {
        return getSafeParseObject("userDetails");
    }

    @Nullable
    public ParseSnsSocialNetwork getSocialNetwork() {
        return getSafeParseObject("socialNetwork");
    }

    @Nullable
    public String getEndedReason() {
        return getSafeString("endedReason");
    }

    public boolean isSubOnlyChatEnabled() {
        return getSafeBoolean("subOnlyChatEnabled");
    }

    public long getBroadcasterLiftimeDiamonds() {
        return getSafeLong("broadcasterLifetimeDiamonds");
    }

    public int getBroadcasterLifetimeFollowers() {
        return getSafeInt("broadcasterLifetimeFollowers");
    }

    @Nullable
    public String getStreamDescription() {
        return getSafeString("streamDescription");
    }

    @Nullable
    public ParseDataSnsToken getBroadcasterToken() {
        return getToken("broadcasterToken");
    }

    @Nullable
    public ParseDataSnsToken getViewerToken() {
        return getToken("viewerToken");
    }

    @Nullable
    private ParseDataSnsToken getToken(String key) {
        Map<String, Object> token = getSafeMap(key);
        // A token needs a string "token" and a numeric "expiration"; if either is missing or of
        // another type, the whole token is null, so {token: "t"} with no expiration gives null.
        if (token == null || !(token.get("token") instanceof String) || !(token.get("expiration") instanceof Number)) {
            return null;
        }
        // longValue drops any fraction, so an expiration of 1500.9 becomes 1500.
        return new ParseDataSnsToken(getObjectId(), (String) token.get("token"), ((Number) token.get("expiration")).longValue());
    }
}
