package com.belranix.android.utils;

import android.content.Context;
import android.content.Intent;

import com.belranix.android.base.BelranixApp;
import com.belranix.android.utils.caches.BaseMessagesCache;

import unnamed.ChatRequestsCache;

/**
 * What the app does after the user acted on another user.
 */
public class UserActions {
    public static final String ACTION_USER_REPORTED = "com.belranix.android.USER_REPORTED";

    /** A reported user leaves the chats and chat requests; screens are told by broadcast. */
    public static void onUserReported(long userId) {
        ChatRequestsCache.getInstance().removeUserById(userId);
        BaseMessagesCache.getInstance().removeConversation(userId, true);
        Context context = BelranixApp.getAppContext();
        context.sendBroadcast(new Intent(ACTION_USER_REPORTED).setPackage(context.getPackageName()).putExtra("userId", userId));
    }
}
