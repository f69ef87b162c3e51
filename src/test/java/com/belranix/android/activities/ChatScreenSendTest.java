/*
 * Tests the one-to-one chat with Cleo (user 31) while the current user is 7, against a local
 * server that answers the user, me and chat-list requests and records each mark-as-read call for
 * conversation 31. Each test starts a session and sets the user id first; the send test opens the
 * screen by Intent, and the others go through the launcher's Chats tab via
 * openTheChatWithCleoFromTheChatsTab, which waits until Cleo's row is laid out and the opened
 * screen's title reads Cleo. A sent message is checked in the list's adapter, in the unsent queue
 * of the shared messages cache, and among the job scheduler's pending jobs.
 */
package com.belranix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.android.services.BackgroundChatSendingService;
import com.belranix.android.services.ChatService;
import com.belranix.android.connector.Message;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.widgets.bottomnavbar.MainTabs;
import com.flurv.android.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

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
import testsupport.Navigate;
import unnamed.CurrentUserHolder;

/**
 * The chat screen, opened by an Intent with the other user's id: the user is fetched from the
 * server, and a message typed in the input bar and sent shows in the conversation's list and
 * waits, unsent, for the sending service that the screen schedules (chats/{id}/send: ChatSendingTest).
 */
@RunWith(AndroidStartRunner.class)
public class ChatScreenSendTest {

    /**
     * Written on the server's thread and read by the test thread; the copy-on-write list lets both
     * use it without clashing.
     */
    private final List<String> readMarks = new CopyOnWriteArrayList<>();

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        // Only conversation 31's read marks are recorded; the request still gets the empty-object
        // answer below.
        if (request.getPath().startsWith("/api/1/chats/31/mark-as-read")) {
            readMarks.add(request.getPath());
        }
        // Chosen by path prefix in this order: user 31, me, chat list, then an empty object; the
        // query mark in each prefix keeps, for example, chats/31/mark-as-read from matching the
        // chat-list answer.
        return request.getPath().startsWith("/api/1/users/31?")
                ? new MockResponse().setBody("{\"id\":31,\"first_name\":\"Cleo\"}")
                : request.getPath().startsWith("/api/1/me?")
                ? new MockResponse().setBody("{\"id\":7,\"first_name\":\"Me\"}")
                : request.getPath().startsWith("/api/1/chats?")
                ? new MockResponse().setBody("{\"elements\":[{\"user\":{\"id\":31,\"first_name\":\"Cleo\"},"
                        + "\"last_message\":{\"id\":90,\"from_user_id\":31,\"to_user_id\":7,\"text\":\"hi\",\"time_sent\":1000}}],\"has_more\":false}")
                : new MockResponse().setBody("{}");
    });

    @Before
    public void startSession() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
        // Matches the id of the me answer and the to_user_id of the listed last message.
        CurrentUserHolder.setUserId(7);
    }

    @Test
    public void typedMessageShowsInTheListAndIsSentToTheServer() throws Exception {
        // The other user's id goes as a long extra; the screen fetches that user from the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Chat.class).putExtra("userId", 31L);
        Chat screen = Robolectric.buildActivity(Chat.class, intent).setup().get();
        // The title becomes Cleo only after the users/31 answer is handled on the main looper, so
        // this polls for up to about five seconds.
        for (int i = 0; i < 50 && !"Cleo".contentEquals(screen.getTitle()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Cleo", screen.getTitle().toString());
        ListView list = screen.findViewById(R.id.chatMsgList);
        // Counted before sending, so the check below does not depend on how many rows the screen
        // starts with.
        int before = list.getAdapter().getCount();

        EditText input = screen.findViewById(R.id.chat_media_edittext);
        input.setText("hello Cleo");
        screen.findViewById(R.id.chat_media_send_btn).performClick();
        // One looper pass lets work posted by the click run before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals("", input.getText().toString());
        assertEquals(before + 1, list.getAdapter().getCount());

        // the message waits, unsent, for the send job that the screen scheduled (ChatSendingTest covers the job)
        Message queued = (Message) ((BaseMessagesCache.Pair) BaseMessagesCache.getInstance().getUnsentMessages().first()).first;
        assertEquals("hello Cleo", queued.getText());
        assertEquals(31L, queued.getToUserId());
        // Scans every pending job; the or-assignment keeps true once any job runs the background
        // sending service.
        boolean scheduled = false;
        for (JobInfo job : ((JobScheduler) screen.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            scheduled |= job.getService().getClassName().equals(BackgroundChatSendingService.class.getName());
        }
        assertTrue(scheduled);
    }

    @Test
    public void tapOnASentYoutubeLinkThatNothingOpensKeepsTheChat() throws Exception {
        Chat screen = openTheChatWithCleoFromTheChatsTab();
        ListView list = screen.findViewById(R.id.chatMsgList);
        EditText input = screen.findViewById(R.id.chat_media_edittext);
        // A message with a YouTube link shows as a video row with a thumbnail.
        input.setText("look youtu.be/dQw4w9WgXcQ");
        screen.findViewById(R.id.chat_media_send_btn).performClick();
        ShadowLooper.idleMainLooper();

        // the device has no app for the link: the tap on the video's picture opens nothing
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        View video = null;
        // Each row is built fresh; the last row with a visible video container supplies the
        // thumbnail.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View container = row.findViewById(R.id.chatYoutubeContainer);
            if (container != null && container.getVisibility() == View.VISIBLE) video = row.findViewById(R.id.chatYoutubeThumbnail);
        }
        assertNotNull("no video row", video);
        video.performClick();
        // The tap leaves the chat open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void sentGifThatFailsToLoadShowsAsItsText() throws Exception {
        Chat screen = openTheChatWithCleoFromTheChatsTab();
        ListView list = screen.findViewById(R.id.chatMsgList);
        // An address where nothing answers, so the GIF's download fails.
        String gif = "http://127.0.0.1:1/cat.gif";
        EditText input = screen.findViewById(R.id.chat_media_edittext);
        input.setText(gif);
        screen.findViewById(R.id.chat_media_send_btn).performClick();

        // nothing answers at the GIF's address: its row falls back to the link as text
        View text = null;
        // Up to 100 rounds; each measures and lays out the list at 480 by 800 so its children
        // exist, then looks for a row whose text is visible and shows the GIF address while its
        // GIF view is not visible.
        for (int i = 0; i < 100 && text == null; i++) {
            Thread.sleep(100);
            // Also advances the looper's clock by 100 ms, so delayed tasks come due.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView message = list.getChildAt(c).findViewById(R.id.msgText);
                View gifView = list.getChildAt(c).findViewById(R.id.chatGif);
                if (message != null && message.getVisibility() == View.VISIBLE && gif.contentEquals(message.getText().toString())
                        && gifView != null && gifView.getVisibility() != View.VISIBLE) text = message;
            }
        }
        assertNotNull("the GIF's row shows no text", text);
    }

    @Test
    public void messageArrivingInTheOpenChatIsMarkedRead() throws Exception {
        Chat screen = openTheChatWithCleoFromTheChatsTab();
        // Drops read marks that opening the chat may have sent, so only the update below can end
        // the wait.
        readMarks.clear();

        // the chat service's poll finds a new message from Cleo and tells the screens
        BaseMessagesCache.getInstance().setUnreadCount(31L, 1);
        ChatService.notifyChatsUpdated(screen);
        // Runs the looper until a read mark for conversation 31 arrives, for up to about five
        // seconds.
        for (int i = 0; i < 50 && readMarks.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertFalse(readMarks.isEmpty());
    }

    /** From the launcher: the Chats tab lists the conversation with Cleo, and a tap opens it. */
    private Chat openTheChatWithCleoFromTheChatsTab() throws Exception {
        Chats chats = Navigate.tab(Navigate.launchWithSession(), MainTabs.CHAT, Chats.class);
        ListView list = chats.findViewById(R.id.chat_list);
        View cleo = null;
        // Up to 100 rounds of 100 ms of looper time; each lays the list out at 480 by 800 and
        // takes the child whose name view reads Cleo.
        for (int i = 0; i < 100 && cleo == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            for (int c = 0; c < list.getChildCount(); c++) {
                View name = list.getChildAt(c).findViewById(R.id.user_name);
                if (name instanceof TextView && "Cleo".contentEquals(((TextView) name).getText())) cleo = list.getChildAt(c);
            }
        }
        assertNotNull("no conversation with Cleo", cleo);
        // The child's adapter position and item id go into the click, so the list's item listener
        // sees an ordinary tap.
        int position = list.getPositionForView(cleo);
        list.performItemClick(cleo, position, list.getAdapter().getItemId(position));
        Chat screen = Navigate.next(chats, Chat.class);
        // The title changes once Cleo's profile answer is handled, so this polls for about five
        // seconds at most.
        for (int i = 0; i < 50 && !"Cleo".contentEquals(screen.getTitle()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Cleo", screen.getTitle().toString());
        return screen;
    }
}
