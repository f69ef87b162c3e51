package com.belranix.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belranix.android.connector.Message;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.utils.login.LoginManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AndroidStartRunner;
import testsupport.LocalServer;
import unnamed.CurrentUserHolder;

/**
 * Sending a chat message: the chat queues the typed message as unsent in the messages cache and
 * starts BackgroundChatSendingService, which posts it to the server (chats/{id}/send) and gives it
 * the server's id and time (the conversation holds it once); when the server fails, the message is marked failed rather than crashing the
 * service.
 */
@RunWith(AndroidStartRunner.class)
public class ChatSendingTest {

    private final BlockingQueue<RecordedRequest> sends = new LinkedBlockingQueue<>();

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        if (request.getPath().equals("/api/1/chats/21/send")) {
            sends.add(request);
            return new MockResponse().setBody("{\"id\":9001,\"time_sent\":1700000000000}");
        }
        if (request.getPath().equals("/api/1/chats/22/send")) {
            sends.add(request);
            return new MockResponse().setResponseCode(500);
        }
        return new MockResponse().setBody("{}");
    });

    @Before
    public void startSession() throws Exception {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
        CurrentUserHolder.setUserId(7);
    }

    /** What the chat screen's queueUnsentMessage does with a typed text. */
    private static Message queue(String text, long toUserId) {
        Message message = new Message();
        message.setMessage(text);
        message.setMessageId(BaseMessagesCache.getInstance().nextLocalMessageId());
        message.setFromUserId(7);
        message.setToUserId(toUserId);
        message.setSendStatus(Message.SendStatus.Sending);
        BaseMessagesCache.getInstance().addMessage(message, false, Message.ADDED_NEW_MESSAGE);
        return message;
    }

    private static void runSendingService() {
        BackgroundChatSendingService service = Robolectric.buildService(BackgroundChatSendingService.class).create().get();
        service.onHandleWork(new Intent(RuntimeEnvironment.getApplication(), BackgroundChatSendingService.class));
    }

    @Test
    public void queuedMessageIsPostedAndAServerErrorLeavesItUnsent() throws Exception {
        queue("hello Ana", 21);
        runSendingService();

        RecordedRequest request = sends.poll(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/api/1/chats/21/send", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("text=hello+Ana") && body.contains("session_id=session-1"));
        Message sent = BaseMessagesCache.getInstance().getMessage(9001);
        assertNotNull(sent);
        assertEquals(Message.SendStatus.Successful, sent.getSendStatus());
        assertEquals(1, BaseMessagesCache.getInstance().getMessageCount(21));
        assertEquals(0, BaseMessagesCache.getInstance().getUnsentMessages().size());

        // the server fails: the service carries on (it crashed here) and the message gets no server id
        queue("are you there?", 22);
        runSendingService();

        assertEquals("/api/1/chats/22/send", sends.poll(5, TimeUnit.SECONDS).getPath());
        assertTrue(BaseMessagesCache.getInstance().getLastMessageId(22) <= 0);
    }
}
