/*
 * Sends block and unblock requests for a user id to the users/{id}/block and users/{id}/unblock
 * endpoints, returning RestClient's success result; block and unblock only delegate.
 */
package com.belranix.android.connector.api;

import java.util.Locale;

/**
 * Blocking and unblocking users on the server.
 */
public class BlockUserService {

    public boolean blockUser(long userId) {
        return RestClient.postOk(String.format(Locale.US, "users/%d/block", userId));
    }

    public boolean unblockUser(long userId) {
        return RestClient.postOk(String.format(Locale.US, "users/%d/unblock", userId));
    }

    public boolean block(long userId) {
        return blockUser(userId);
    }

    public boolean unblock(long userId) {
        return unblockUser(userId);
    }
}
