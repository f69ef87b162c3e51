package com.belranix.android.utils.caches;

/**
 * The older name of the users cache: the same cache as UsersCache.
 */
public class UserCache {
    public static UsersCache getInstance() {
        return UsersCache.get();
    }
}
