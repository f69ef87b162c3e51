/*
 * Checks the match screen against a local server that logs every user-profile read, answers user
 * 31, and fails any other user with a 500. Before each test a session is started and the in-memory
 * users cache is emptied, so reads are counted from zero. Screens are built directly from an
 * Intent by open, and their heading is read back through title. The cases cover a fresh read, a
 * cache hit with and without the refresh extra, a missing id, and a failed read.
 */
package com.belranix.android.activities.swipepagers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.belranix.android.activities.Chat;
import com.belranix.android.connector.User;
import com.belranix.android.utils.caches.UsersCache;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.mockwebserver.MockResponse;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;

/**
 * "It's a match", opened by an Intent with the other user's id (as the who's-interested list and the
 * match push open it): it names the other user, read from the server unless the app has them
 * cached, and its chat button opens their conversation.
 */
@RunWith(AndroidStartRunner.class)
public class InterestedMatchTest {

    /**
     * The server thread appends to this list while the test reads it, hence a copy-on-write list.
     * Its size is the number of profile reads the screen made.
     */
    private final List<String> profileReads = new CopyOnWriteArrayList<>();

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        // Every user path is logged before the id is checked, so a failing read of 32 is counted
        // too.
        if (request.getPath().startsWith("/api/1/users/")) {
            profileReads.add(request.getPath());
            return request.getPath().startsWith("/api/1/users/31?")
                    ? new MockResponse().setBody("{\"id\":31,\"first_name\":\"Cleo\"}") : new MockResponse().setResponseCode(500);
        }
        return new MockResponse().setBody("{}");
    });

    @Before
    public void startSession() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
        UsersCache.get().clearCache(); // held in memory: a new process starts without it
    }

    @Test
    public void namesTheMatchFromTheServerAndChatOpensTheConversation() {
        InterestedMatch screen = open(new Intent().putExtra("userId", 31L));
        // The name arrives asynchronously, so the test waits for it before comparing the whole
        // formatted heading.
        Await.until(() -> title(screen).contains("Cleo"));
        assertEquals(screen.getString(R.string.interested_match_you_and_x, "Cleo"), title(screen));
        // One tap starts the chat with the same long id and also finishes this screen with
        // RESULT_OK.
        screen.findViewById(R.id.interested_match_chat).performClick();
        Intent chat = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Chat.class.getName(), chat.getComponent().getClassName());
        assertEquals(31L, chat.getLongExtra("userId", 0));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }

    @Test
    public void cachedUserIsShownUnlessARefreshIsAskedAndNoUserIdFinishes() throws Exception {
        User cached = new User();
        // The cached copy carries an old name, so a cache hit can be told apart from a server
        // read, which returns "Cleo".
        cached.fillPartialProfile(new JSONObject("{\"id\":31,\"first_name\":\"Old name\"}"), false);
        UsersCache.get().addUser(cached);

        InterestedMatch fromCache = open(new Intent().putExtra("userId", 31L));
        assertEquals(fromCache.getString(R.string.interested_match_you_and_x, "Old name"), title(fromCache));
        // With user 31 cached, the heading is already set when setup returns, and no read is made
        // at all.
        assertEquals(0, profileReads.size());

        // The refresh extra forces a server read even though 31 is cached. That makes exactly one
        // read, and the server's name replaces the cached one.
        InterestedMatch refreshed = open(new Intent().putExtra("userId", 31L).putExtra("force_refresh_user", true));
        Await.until(() -> title(refreshed).contains("Cleo"));
        assertEquals(1, profileReads.size());

        // An Intent without a userId finishes the screen during setup.
        assertTrue(open(new Intent()).isFinishing());
    }

    @Test
    public void failedProfileReadLeavesTheNameOutAndKeepPlayingCloses() {
        InterestedMatch screen = open(new Intent().putExtra("userId", 32L));
        // Waits until the 500 has been served, then advances the main looper ten times by 50 ms,
        // half a second in all, so any late callback has run before the checks.
        Await.until(() -> !profileReads.isEmpty());
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        // Formatting the heading with an empty name and trimming it leaves only the fixed words.
        // None of them may appear, so a failed read leaves no half-filled heading.
        assertFalse(title(screen).contains(screen.getString(R.string.interested_match_you_and_x, "").trim()));
        assertEquals("", title(screen)); // nor the layout's placeholder
        screen.findViewById(R.id.interested_match_keep_playing).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }

    private static InterestedMatch open(Intent intent) {
        // setClass gives the Intent the component it lacks. setup then runs create, start and
        // resume.
        intent.setClass(RuntimeEnvironment.getApplication(), InterestedMatch.class);
        return Robolectric.buildActivity(InterestedMatch.class, intent).setup().get();
    }

    private static String title(InterestedMatch screen) {
        return ((TextView) screen.findViewById(R.id.interested_match_title)).getText().toString();
    }
}
