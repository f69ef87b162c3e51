package com.belranix.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.utils.login.LoginManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;
import testsupport.AndroidStartRunner;
import testsupport.LocalServer;
import testsupport.RxOnCallingThread;

/**
 * Receiving messages: while a screen keeps ChatService running it polls the server for new
 * messages (chats/new), keeps each conversation's unread count and tells the screens
 * (NEW_MESSAGES) only when a count changed; once nothing is unread the "unread messages"
 * notification goes.
 */
@RunWith(AndroidStartRunner.class)
public class ChatServiceTest {
    /** Each poll runs and answers on the main looper, in turn. */
    @Rule public final RxOnCallingThread rx = new RxOnCallingThread();

    private volatile String counts = "[{\"user_id\":41,\"count\":2},{\"user_id\":42,\"count\":1}]";

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        if (request.getPath().startsWith("/api/1/chats/new")) {
            return new MockResponse().setBody("{\"elements\":" + counts + "}");
        }
        return new MockResponse().setBody("{}");
    });

    @Before
    public void startSession() throws Exception {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    /** Lets the service poll, then counts the NEW_MESSAGES broadcasts sent so far. */
    private static int pollAndCountUpdates() {
        ShadowLooper.idleMainLooper();
        return updates();
    }

    private static int updates() {
        int updates = 0;
        for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (ChatService.ACTION_NEW_MESSAGES.equals(sent.getAction())) updates++;
        }
        return updates;
    }

    @Test
    public void pollKeepsUnreadCountsAndTellsTheScreensOnlyOfChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(ChatService.class).create();

        assertEquals(1, pollAndCountUpdates());
        assertEquals(2, BaseMessagesCache.getInstance().getUnreadCount(41));
        assertEquals(1, BaseMessagesCache.getInstance().getUnreadCount(42));

        // the same counts again: nothing to tell
        ChatService.refresh(app);
        assertEquals(1, pollAndCountUpdates());

        // everything read elsewhere: the unread notification goes
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(ChatService.UNREAD_NOTIFICATION_ID, new Notification());
        counts = "[{\"user_id\":41,\"count\":0},{\"user_id\":42,\"count\":0}]";
        ChatService.refresh(app);
        assertEquals(2, pollAndCountUpdates());
        assertEquals(0, BaseMessagesCache.getInstance().getTotalUnreadCount());
        assertNull(Shadows.shadowOf(manager).getNotification(ChatService.UNREAD_NOTIFICATION_ID));
    }
}
