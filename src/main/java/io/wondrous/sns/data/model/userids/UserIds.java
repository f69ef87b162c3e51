package io.wondrous.sns.data.model.userids;

import androidx.annotation.NonNull;

/**
 * Converts between network user ids and TMG-prefixed user ids.
 * A TMG-prefixed id is the network name + {@code ":user:"} + the network user id.
 */
public class UserIds {

    private UserIds() {
        /* Prevent instantiation*/
    }

    /**
     * The network name must be lowercase letters only. "abc:user:42" matches, but "ab1:user:42"
     * and "ABC:user:42" do not.
     */
    private static final String TMG_USER_ID_REGEX = "^[a-z]+:user:.*$";
    private static final String TMG_USER_ID_INFIX = ":user:";

    /**
     * Check if userId is TMG-prefixed
     */
    @Deprecated
    public static boolean isTmgUserId(@NonNull String userId) {
        return userId.matches(TMG_USER_ID_REGEX);
    }

    /**
     * Convert user id to TMG-prefixed one
     */
    @Deprecated
    @TmgUserId
    public static String getTmgUserId(@NonNull String userId, @NonNull String networkName) {
        // An id that is already prefixed is returned unchanged, so calling this twice never
        // doubles the prefix.
        if (userId.matches(TMG_USER_ID_REGEX)) {
            return userId;
        }

        // For example, userId "42" with networkName "abc" gives "abc:user:42".
        return networkName + TMG_USER_ID_INFIX + userId;
    }

    /**
     * Returns the network specific user id without the TMG prefix
     */
    @Deprecated
    public static String getNetworkUserId(@NonNull String userId) {
        // split takes a regex and only element 1 is kept, so "abc:user:42" gives "42".
        return isTmgUserId(userId)
                ? userId.split(TMG_USER_ID_INFIX)[1]
                : userId;
    }
}
