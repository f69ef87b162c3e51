/*
 * Reads a broadcast viewer's Parse fields: the block flag, the linked user details and broadcast,
 * and the likes and diamonds they gave.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

/**
 * A viewer of a broadcast with what they gave to it.
 */
@ParseClassName("SNSVideoViewer")
public class ParseSnsVideoViewer extends BaseSnsObject {

    public boolean isBlocked() {
        return getSafeBoolean("isBlocked");
    }

    public ParseSnsUserDetails getUserDetails() {
        return requireParseObject("userDetails");
    }

    public int getTotalLikes() {
        return getSafeInt("totalLikes");
    }

    public ParseSnsVideo getBroadcast() {
        return requireParseObject("broadcast");
    }

    public boolean isFollowed() {
        // The stored key is "isFollowing", not the getter's name, so queries on this field must
        // use that key.
        return getSafeBoolean("isFollowing");
    }

    public int getTotalDiamonds() {
        return getSafeInt("totalDiamonds");
    }
}
