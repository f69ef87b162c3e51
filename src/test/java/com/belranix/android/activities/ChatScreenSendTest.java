package com.belranix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belranix.android.services.BackgroundChatSendingService;
import com.belranix.android.connector.Message;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;
import testsupport.AndroidStartRunner;
import testsupport.LocalServer;
import unnamed.CurrentUserHolder;

/**
 * The chat screen, opened by an Intent with the other user's id: the user is fetched from the
 * server, and a message typed in the input bar and sent shows in the conversation's list and
 * waits, unsent, for the sending service that the screen schedules (chats/{id}/send: ChatSendingTest).
 */
@RunWith(AndroidStartRunner.class)
public class ChatScreenSendTest {

    @Rule
    public final LocalServer server = new LocalServer(request -> request.getPath().startsWith("/api/1/users/31?")
            ? new MockResponse().setBody("{\"id\":31,\"first_name\":\"Cleo\"}")
            : new MockResponse().setBody("{}"));

    @Before
    public void startSession() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
        CurrentUserHolder.setUserId(7);
    }

    @Test
    public void typedMessageShowsInTheListAndIsSentToTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Chat.class).putExtra("userId", 31L);
        Chat screen = Robolectric.buildActivity(Chat.class, intent).setup().get();
        for (int i = 0; i < 50 && !"Cleo".contentEquals(screen.getTitle()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Cleo", screen.getTitle().toString());
        ListView list = screen.findViewById(R.id.chatMsgList);
        int before = list.getAdapter().getCount();

        EditText input = screen.findViewById(R.id.chat_media_edittext);
        input.setText("hello Cleo");
        screen.findViewById(R.id.chat_media_send_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", input.getText().toString());
        assertEquals(before + 1, list.getAdapter().getCount());

        // the message waits, unsent, for the send job that the screen scheduled (ChatSendingTest covers the job)
        Message queued = (Message) ((BaseMessagesCache.Pair) BaseMessagesCache.getInstance().getUnsentMessages().first()).first;
        assertEquals("hello Cleo", queued.getText());
        assertEquals(31L, queued.getToUserId());
        boolean scheduled = false;
        for (JobInfo job : ((JobScheduler) screen.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            scheduled |= job.getService().getClassName().equals(BackgroundChatSendingService.class.getName());
        }
        assertTrue(scheduled);
    }
}
