package com.belranix.android.widgets.chatrequests;

import unnamed.ChatRequestsCache;
import unnamed.InterestedServiceHolder;

/**
 * The chat requests of the session: the requests cache and the interested state the request
 * cards show.
 */
public class ChatRequestsManager {
    private static ChatRequestsManager instance;

    public static synchronized ChatRequestsManager getInstance() {
        if (instance == null) {
            instance = new ChatRequestsManager();
        }
        return instance;
    }

    /** Forgets the session's chat requests (logout). */
    public void clear() {
        ChatRequestsCache.getInstance().clear();
        InterestedServiceHolder.getInstance().clear();
    }
}
