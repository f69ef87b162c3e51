/*
 * Exercises the chat requests screen against a local server that lists two requests, from Ana (id
 * 11) and Bea (id 12), and refuses with status 500 any delete of conversation 11. The first test
 * opens the screen by Intent, declines Bea and accepts Ana; the second reaches it through the
 * Chats tab's requests header and declines Ana to see her row return. Both wait for the list by
 * polling the adapter's count while running the main looper, since the list fills only after the
 * server answers.
 */
package com.belranix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.widgets.bottomnavbar.MainTabs;
import com.flurv.android.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AndroidStartRunner;
import testsupport.LocalServer;
import testsupport.Navigate;

/**
 * The chat requests screen, opened by an Intent in a logged-in app: it lists the first messages the
 * server gives (chats/requests); declining one deletes that conversation on the server, accepting
 * opens the conversation.
 */
@RunWith(AndroidStartRunner.class)
public class ChatRequestsTest {

    /**
     * Released once when conversation 11's delete arrives, so the test can wait for that request
     * instead of guessing a delay.
     */
    private final CountDownLatch refusedDelete = new CountDownLatch(1);

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        String path = request.getPath();
        // Checked before the requests path; only conversation 11's delete is refused, and any
        // other delete falls through to the empty object with the default status 200.
        if (path.startsWith("/api/1/chats/11/delete")) {
            refusedDelete.countDown();
            return new MockResponse().setResponseCode(500);
        }
        if (path.startsWith("/api/1/chats/requests")) {
            // The total of 2 matches the two elements; the second test waits for the Chats header
            // counter to show it.
            return new MockResponse().setBody("{\"elements\":["
                    + "{\"user\":{\"id\":11,\"first_name\":\"Ana\"},\"last_message\":{\"id\":5,\"from_user_id\":11,\"text\":\"hi there\"}},"
                    + "{\"user\":{\"id\":12,\"first_name\":\"Bea\"},\"last_message\":{\"id\":6,\"from_user_id\":12,\"text\":\"hello\"}}"
                    + "],\"has_more\":false,\"total\":2}");
        }
        return new MockResponse().setBody("{}");
    });

    @Before
    public void startSession() throws Exception {
        // The session id set here is the one the delete body is checked for.
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    @Test
    public void listsTheServersRequestsAndDeclineDeletesTheConversation() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRequests.class);
        ChatRequests screen = Robolectric.buildActivity(ChatRequests.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.chat_requests_list);
        // Up to 50 passes of 100 ms, about five seconds, until the adapter holds both requests.
        for (int i = 0; i < 50 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getAdapter().getCount());
        // With no recycled view, getView builds a fresh row from the adapter's current data.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ana", ((TextView) row.findViewById(R.id.chat_requests_item_name)).getText().toString());
        assertEquals("hi there", ((TextView) row.findViewById(R.id.chat_requests_item_message)).getText().toString());

        // declining Bea: the row goes and the server is told to delete her conversation
        list.getAdapter().getView(1, null, list).findViewById(R.id.chat_requests_item_deny).performClick();
        // The row leaves the adapter at once, before the server answers.
        assertEquals(1, list.getAdapter().getCount());
        RecordedRequest delete = null;
        // Takes recorded requests in arrival order, each take waiting up to five seconds; other
        // requests, such as the list fetch, are skipped and dropped from the queue.
        for (RecordedRequest r; (r = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().startsWith("/api/1/chats/12/delete")) {
                delete = r;
                break;
            }
        }
        // The delete must be a POST.
        assertTrue(delete != null && "POST".equals(delete.getMethod()));
        // The session id travels in the request body, not only in the path.
        assertTrue(delete.getBody().readUtf8().contains("session_id=session-1"));

        // accepting Ana opens her conversation
        list.getAdapter().getView(0, null, list).findViewById(R.id.chat_requests_item_accept).performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Chat.class.getName(), next.getComponent().getClassName());
        // Ana's user id 11 passes to the chat screen as a long extra; 0 is the default when the
        // extra is missing.
        assertEquals(11L, next.getLongExtra("userId", 0));
        // After Bea's decline and Ana's accept, no request remains listed.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aDeclineTheServerRefusesBringsTheRequestBack() throws Exception {
        // from the launcher: the Chats tab's header of the pending requests opens them
        Chats chats = Navigate.tab(Navigate.launchWithSession(), MainTabs.CHAT, Chats.class);
        ListView chatList = chats.findViewById(R.id.chat_list);
        // Waits until the header counter reads 2, the server's total, before tapping the header.
        for (int i = 0; i < 50 && !"2".equals(((TextView) chatList.findViewById(R.id.requests_header_counter)).getText().toString()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        chatList.findViewById(R.id.requests_header_holder).performClick();
        ListView list = Navigate.next(chats, ChatRequests.class).findViewById(R.id.chat_requests_list);
        for (int i = 0; i < 50 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getAdapter().getCount());

        // declining Ana, whose delete the server refuses: her request stays, so its row comes back
        list.getAdapter().getView(0, null, list).findViewById(R.id.chat_requests_item_deny).performClick();
        // Waits for the refused delete itself, so the looper passes below come after the server's
        // failure.
        assertTrue(refusedDelete.await(5, TimeUnit.SECONDS));
        // Ten more passes, about one second, give the failure's handling time to put the row back.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Both requests are listed again, with Ana first as before.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ana", ((TextView) row.findViewById(R.id.chat_requests_item_name)).getText().toString());
    }
}
