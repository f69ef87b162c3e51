/*
 * Holds the result of a follower-blast check: either an error passed in directly, or the canSend
 * flag and expiry seconds read from a response map, with unset values left at false and 0.
 */
package io.wondrous.sns.api.parse.response;

import java.util.Map;

public class FollowerBlastResponse {

    private Throwable mError;
    private boolean mCanSendFollowBlast;
    private int mExpirationInSeconds = 0;

    public FollowerBlastResponse(Throwable error) {
        mError = error;
    }

    public FollowerBlastResponse(Map<String, Object> response) {
        Object canSendResponse = response.get("canSend");
        if (canSendResponse != null) {
            // Any non-null value is turned into a string, so Boolean true and the string "TRUE"
            // both give true, and every other value gives false.
            mCanSendFollowBlast = Boolean.parseBoolean(canSendResponse.toString());
        }
        Object expires = response.get("expires");
        // Only an Integer is accepted; a Long, or a Double such as 60.0, leaves the expiry at 0.
        if (expires instanceof Integer) {
            mExpirationInSeconds = (Integer) expires;
        }
    }

    public boolean canSendFollowerBlast() {
        return mCanSendFollowBlast;
    }

    public int getExpirationInSeconds() {
        return mExpirationInSeconds;
    }

    public Throwable getError() {
        return mError;
    }
}
