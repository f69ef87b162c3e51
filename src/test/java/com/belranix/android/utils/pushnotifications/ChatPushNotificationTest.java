package com.belranix.android.utils.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.belranix.android.activities.Chat;
import com.belranix.android.connector.Message;
import com.belranix.android.live.LiveBroadcastActivity;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.utils.login.LoginManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import io.wondrous.sns.StartLiveBroadcastForUserActivity;

import java.time.Duration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowJobScheduler;

import testsupport.AndroidStartRunner;
import testsupport.LocalServer;
import testsupport.Navigate;
import unnamed.CurrentUserHolder;

/**
 * An incoming chat push (a USERCHAT payload) that Android hands to the app's messaging service
 * becomes a system notification that opens the chat with the sender; a chat push addressed to
 * another user, and any chat push while logged out, show nothing. A push with the app's chat
 * destination goes through the push router to a notification.
 */
@RunWith(AndroidStartRunner.class)
@Config(shadows = ChatPushNotificationTest.WorkKeepingJobScheduler.class)
public class ChatPushNotificationTest {

    /** A USERCHAT push from user 11 to the user with the id. */
    private static RemoteMessage chatPush(long toId) {
        return chatPush(11, 501, toId);
    }

    /** A USERCHAT push of the message with the id, from one user to another. */
    private static RemoteMessage chatPush(long fromId, long messageId, long toId) {
        return new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("view", "USERCHAT").addData("alert", "Ana: hi").addData("message", "hi")
                .addData("fromId", String.valueOf(fromId)).addData("toId", String.valueOf(toId)).addData("messageId", String.valueOf(messageId))
                .addData("timestamp", "1700000000000")
                .build();
    }

    /** The service Android hands a push to: the app's MESSAGING_EVENT service in the manifest. */
    private static FirebaseMessagingService messagingService() {
        Application app = RuntimeEnvironment.getApplication();
        String name = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).serviceInfo.name;
        try {
            return Robolectric.buildService(Class.forName(name).asSubclass(FirebaseMessagingService.class)).create().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The push delivered as Android delivers it, and the notification the work it enqueued shows. */
    private static Notification deliver(RemoteMessage push) {
        return deliver(push, 1);
    }

    /** The push delivered as Android delivers it, and the notification with the id that its work shows. */
    private static Notification deliver(RemoteMessage push, int notificationId) {
        Application app = RuntimeEnvironment.getApplication();
        WorkKeepingJobScheduler.work.clear();
        messagingService().onMessageReceived(push);
        for (Intent work : WorkKeepingJobScheduler.work) {
            Robolectric.buildService(ChatNotificationsService.class).create().get().onHandleWork(work);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = Shadows.shadowOf(manager).getNotification(notificationId);
        manager.cancelAll();
        return shown;
    }

    @Rule
    public final LocalServer server = new LocalServer(request -> new MockResponse().setBody(
            request.getPath().startsWith("/api/1/users/resolve?") ? "{\"user_id\":11}" : "{}"));

    @Test
    public void chatPushForMeIsShownAndOpensTheChatOtherPushesShowNothing() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
        CurrentUserHolder.setUserId(7);

        Notification shown = deliver(chatPush(7));
        assertNotNull(shown);
        assertEquals("Ana: hi", Shadows.shadowOf(shown).getContentText().toString());
        Intent opens = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Chat.class.getName(), opens.getComponent().getClassName());
        assertEquals(11L, opens.getLongExtra("userId", 0));

        assertNull(deliver(chatPush(8)));

        LoginManager.setLoggedIn(RuntimeEnvironment.getApplication(), false);
        assertNull(deliver(chatPush(7)));
    }

    /** Two senders' messages, already loaded, each get a notification whose reply goes to that sender. */
    @Test
    public void eachChatNotificationsReplyGoesToItsSender() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
        CurrentUserHolder.setUserId(7);
        BaseMessagesCache.getInstance().addMessage(new Message("hi", 1700000000000L, 11, 7, 501, "USERCHAT", true), true, Message.ADDED_FROM_BACKGROUND_CHAT_SERVICE);
        BaseMessagesCache.getInstance().addMessage(new Message("hi", 1700000000000L, 12, 7, 502, "USERCHAT", true), true, Message.ADDED_FROM_BACKGROUND_CHAT_SERVICE);

        Notification fromAna = deliver(chatPush(11, 501, 7), 11);
        Notification fromBea = deliver(chatPush(12, 502, 7), 12);
        Intent replyToAna = Shadows.shadowOf(new NotificationCompat.WearableExtender(fromAna).getActions().get(0).getActionIntent()).getSavedIntent();
        Intent replyToBea = Shadows.shadowOf(new NotificationCompat.WearableExtender(fromBea).getActions().get(0).getActionIntent()).getSavedIntent();
        assertEquals(11L, replyToAna.getLongExtra("userId", 0));
        assertEquals(12L, replyToBea.getLongExtra("userId", 0));
    }

    @Test
    public void aPushWithTheChatDestinationIsShown() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
        Navigate.launchWithSession(); // the main screen, from the launcher
        messagingService().onMessageReceived(
                new RemoteMessage.Builder("sender@fcm.googleapis.com")
                        .addData("tmg:app", "tmgmatch").addData("tmg:type", "match").addData("tmg:destination", "tmg:chat")
                        .addData("tmg:fromMemberId", "belranix:user:11").addData("title", "Ana liked you back")
                        .build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Ana liked you back", Shadows.shadowOf(shown).getContentText().toString());
        assertNotNull(manager.getNotificationChannel(shown.getChannelId())); // posted to a channel that exists
    }

    /** A next date or next guest push (the live part's handlers) is titled by its game and opens the streamer's broadcast. */
    @Test
    public void aNextDateOrNextGuestPushOpensTheStreamersBroadcast() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (String game : new String[] {"nextdate", "nextguest"}) {
            manager.cancelAll();
            messagingService().onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                    .addData("tmg:app", game).addData("tmg:destination", "tmg:live:broadcast").addData("tmg:broadcastId", "v1")
                    .addData("tmg:parseUserId", "pu1").addData("tmg:firstName", "Ann").addData("title", "Ann is live")
                    .build());
            Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
            assertEquals((game.equals("nextdate") ? "Push live next date title: " : "Push live next guest title: ") + "Ann",
                    Shadows.shadowOf(shown).getContentTitle().toString());
            Intent opens = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals(StartLiveBroadcastForUserActivity.class.getName(), opens.getComponent().getClassName());
            assertEquals("v1", opens.getStringExtra("parse_broadcast_id"));
        }
    }

    /** A live push's screen, paused and resumed before its hand-over, opens the broadcast once. */
    @Test
    public void aLivePushResumedBeforeItsHandOverOpensTheBroadcastOnce() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
        messagingService().onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("tmg:app", "nextdate").addData("tmg:destination", "tmg:live:broadcast").addData("tmg:broadcastId", "v1")
                .addData("title", "Ann is live").build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent opens = Shadows.shadowOf(Shadows.shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        ActivityController<StartLiveBroadcastForUserActivity> tapped = Robolectric.buildActivity(StartLiveBroadcastForUserActivity.class, opens).setup();
        tapped.pause().resume(); // the user leaves and comes back within the half second before the hand-over
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ShadowActivity start = Shadows.shadowOf(tapped.get());
        assertEquals(LiveBroadcastActivity.class.getName(), start.getNextStartedActivity().getComponent().getClassName());
        assertNull(start.getNextStartedActivity());
    }

    /** The job scheduler, keeping the work enqueued to it (the framework's runs it in the service). */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkKeepingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> work = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }
}
