/*
 * Runs the chat screen under Robolectric against a local stub server. The server answers the
 * current-user lookup and any user lookup, and it records every other users/{id} request into a
 * queue. Each test first opens the chat with its own user id and waits until the loaded name shows
 * as the title. It then taps a menu item and checks the recorded request, whether the screen is
 * finishing, the users cache or the next started Intent.
 */
package com.belranix.android.activityfeatures.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.belranix.android.activities.Chat;
import com.belranix.android.activities.report.ReportIssue;
import com.belranix.android.utils.caches.UsersCache;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import unnamed.CurrentUserHolder;

/**
 * The chat screen's menu for the other user: "Block user" (after the confirmation) sends
 * users/{id}/block, marks the user blocked and leaves, and the chat with a blocked user leaves at
 * once when opened again; "Report" opens the report screen for the user.
 */
@RunWith(AndroidStartRunner.class)
public class ChatBlockUserTest {

    /**
     * The server's handler fills this queue and the test drains it with a timed poll, so a
     * blocking queue hands each entry from one thread to the other; each entry has the form
     * "METHOD path body".
     */
    private final BlockingQueue<String> calls = new LinkedBlockingQueue<>();

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        // startsWith on "me?" matches the lookup only when it carries a query string.
        if (request.getPath().startsWith("/api/1/me?")) { // the current user
            return new MockResponse().setBody("{\"id\":7,\"first_name\":\"Me\"}");
        }
        // Group 2 is whatever follows the numeric id: it begins with "?" for a lookup such as
        // /api/1/users/4101?x, or with "/" for an action such as /api/1/users/4101/block; a bare
        // /api/1/users/4101 doesn't match at all.
        Matcher user = Pattern.compile("/api/1/users/(\\d+)([?/].*)").matcher(request.getPath());
        if (user.matches() && user.group(2).startsWith("?")) {
            // The reply echoes the id from the path, so whichever user a test opens gets the name
            // Cleo that openChat waits for.
            return new MockResponse().setBody("{\"id\":" + user.group(1) + ",\"first_name\":\"Cleo\"}");
        }
        if (user.matches()) {
            // The body is read as UTF-8 and joined to the path, so a parameter such as the session
            // id can be found whether it was sent in the query or in a form body.
            calls.add(request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8());
            return new MockResponse().setBody("{\"result\":true}");
        }
        // Any other path gets an empty JSON object.
        return new MockResponse().setBody("{}");
    });

    @Before
    public void startSession() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
        // User 7 matches the id in the stubbed "me" reply.
        CurrentUserHolder.setUserId(7);
    }

    @Test
    public void blockFromTheMenuReachesTheServerAndLeavesForGood() throws Exception {
        Chat screen = openChat(4101);
        // Runs the main looper's pending tasks before the options menu is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Block user", Shadows.shadowOf(screen).getOptionsMenu().findItem(R.id.menu_block).getTitle().toString());
        Shadows.shadowOf(screen).clickMenuItem(R.id.menu_block);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Waits up to 10 s for the block request; poll returns null if nothing arrives in that
        // time.
        String block = calls.poll(10, TimeUnit.SECONDS);
        // The recorded entry doubles as the failure message, so a mismatch shows the request that
        // was actually sent.
        assertTrue(block, block.startsWith("POST /api/1/users/4101/block") && block.contains("session_id=session-1"));
        assertTrue(screen.isFinishing());
        assertTrue(UsersCache.get().getUser(4101).isBlocked());
        // A new Chat built from the same Intent is already finishing by the end of setup, because
        // the cached user now carries the blocked mark.
        assertTrue(Robolectric.buildActivity(Chat.class, screen.getIntent()).setup().get().isFinishing());
    }

    @Test
    public void reportFromTheMenuOpensTheReportScreenForTheUser() {
        Chat screen = openChat(4102);
        Shadows.shadowOf(screen).clickMenuItem(R.id.menu_report);
        // Returns the Intent that the menu click started; Robolectric records it without launching
        // the activity.
        Intent report = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(ReportIssue.class.getName(), report.getComponent().getClassName());
        // The default of 0 applies only when the extra is missing, so this check also shows that
        // the extra was set as a long.
        assertEquals(4102L, report.getLongExtra("userId", 0));
    }

    /**
     * The chat with the user as the app opens it (an Intent with the id), once the user is loaded (ids
     * that no other test uses, as the users cache outlives a test).
     */
    private static Chat openChat(long userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Chat.class).putExtra("userId", userId);
        Chat screen = Robolectric.buildActivity(Chat.class, intent).setup().get();
        // Polls until the title shows Cleo, the name the stub returns for any user lookup.
        Await.until(() -> "Cleo".contentEquals(screen.getTitle()));
        return screen;
    }
}
