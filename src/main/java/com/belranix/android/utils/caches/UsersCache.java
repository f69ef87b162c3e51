package com.belranix.android.utils.caches;

import com.belranix.android.connector.User;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The profiles the app has seen in this session, by user id, so screens can show a user without
 * fetching them again. The least recently used entries go beyond MAX_USERS. The ids of staff
 * accounts are remembered separately.
 */
public class UsersCache {
    private static final int MAX_USERS = 500;
    private static UsersCache instance;

    private final Map<Long, User> users = Collections.synchronizedMap(new LinkedHashMap<Long, User>(64, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, User> eldest) {
            return size() > MAX_USERS;
        }
    });
    private final Set<Long> adminIds = Collections.synchronizedSet(new HashSet<Long>());

    public static synchronized UsersCache get() {
        if (instance == null) {
            instance = new UsersCache();
        }
        return instance;
    }

    public User getUser(long userId) {
        return users.get(userId);
    }

    /** Adds or replaces the user. */
    public void addUser(User user) {
        if (user == null) {
            return;
        }
        users.put(user.getId(), user);
        if (user.isAdmin()) {
            adminIds.add(user.getId());
        }
    }

    public boolean isAdminId(long userId) {
        return adminIds.contains(userId);
    }

    public void clearCache() {
        users.clear();
        adminIds.clear();
    }
}
