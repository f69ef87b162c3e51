package com.belranix.android.utils.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belranix.android.activities.Chat;
import com.belranix.android.connector.Message;
import com.belranix.android.connector.MessageNotification;
import com.belranix.android.utils.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

import testsupport.AndroidStartRunner;
import unnamed.CurrentUserHolder;

/**
 * An incoming chat push (a USERCHAT payload) becomes a system notification that opens the chat
 * with the sender; a push with no message for the user (the parser leaves it out when addressed to another user), one without the "default" action, and any push
 * while logged out show nothing.
 */
@RunWith(AndroidStartRunner.class)
public class ChatPushNotificationTest {

    /** A USERCHAT push from user 11 to the user, as the push payload parser (still pending) reads it. */
    private static MessageNotification chatPush(boolean withMessage) {
        MessageNotification push = new MessageNotification("Ana: hi", 1, "USERCHAT", null, -1);
        if (withMessage) {
            push.setChatMessage(new Message("hi", 1700000000000L, 11, 7, 501, "USERCHAT", true));
        }
        return push;
    }

    private static Notification deliver(MessageNotification parsed, String action) {
        Application app = RuntimeEnvironment.getApplication();
        Intent work = new Intent(app, ChatNotificationsService.class).putExtra("message", parsed);
        if (action != null) {
            work.putExtra(ChatNotificationsService.actionKey, action);
        }
        ChatNotificationsService service = Robolectric.buildService(ChatNotificationsService.class).create().get();
        service.onHandleWork(work);
        ShadowNotificationManager notifications = Shadows.shadowOf(
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification shown = notifications.getNotification(1);
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        return shown;
    }

    @Test
    public void chatPushForMeIsShownAndOpensTheChatOtherPushesShowNothing() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
        CurrentUserHolder.setUserId(7);

        Notification shown = deliver(chatPush(true), ChatNotificationsService.defaultAction);
        assertNotNull(shown);
        assertEquals("Ana: hi", Shadows.shadowOf(shown).getContentText().toString());
        Intent opens = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Chat.class.getName(), opens.getComponent().getClassName());
        assertEquals(11L, opens.getLongExtra("userId", 0));

        assertNull(deliver(chatPush(false), ChatNotificationsService.defaultAction));
        assertNull(deliver(chatPush(true), null));

        LoginManager.setLoggedIn(RuntimeEnvironment.getApplication(), false);
        assertNull(deliver(chatPush(true), ChatNotificationsService.defaultAction));
    }
}
