/*
 * Opens the main screen's Interested tab against a local server that logs each request as its
 * method and path. The first page holds Ana (51) and Bea (52), and later pages are empty. When the
 * latch is set, the page after 52 instead blocks until the test releases it and then brings Cleo
 * (53). The tests tap deny and accept, then poll with await, which advances the main looper in 50
 * ms steps, and read the front card's name from the card views. The first test follows the reject
 * call, the accept call and the chat opened for 52. The second shows a page arriving after the
 * cards ran out bringing the buttons back.
 */
package com.belranix.android.widgets.chatrequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.android.activities.Chat;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.widgets.bottomnavbar.MainTabs;
import com.flurv.android.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testsupport.AndroidStartRunner;
import testsupport.LocalServer;
import testsupport.Navigate;

/**
 * The Interested game (the main screen's Interested tab): it deals the users the server offers (interested/users,
 * paging on after the last one until the server has no more) one card at a time; "no" rejects the
 * front user on the server (interested/{id}/reject) and shows the next, "yes" marks them
 * (interested/{id}) and opens their conversation; with no users left the buttons go.
 */
@RunWith(AndroidStartRunner.class)
public class InterestedGameTest {

    /**
     * The server's thread writes this list and the await conditions on the test's thread read it.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /** When set, the page after Bea waits for it and brings Cleo. */
    private volatile CountDownLatch pageAfterBea;

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        String path = request.getPath();
        requests.add(request.getMethod() + " " + path);
        // Only the page asked for after user 52 blocks, and only in a test that set the latch; the
        // 30-second cap keeps the server thread from waiting forever if the latch is never counted
        // down.
        if (path.startsWith("/api/1/interested/users?") && path.contains("after=52") && pageAfterBea != null) {
            try {
                pageAfterBea.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return new MockResponse().setBody("{\"elements\":[{\"id\":53,\"first_name\":\"Cleo\"}]}");
        }
        // Any page with an after cursor comes back empty, so in the first test paging stops after
        // Bea.
        if (path.startsWith("/api/1/interested/users?")) {
            return new MockResponse().setBody(path.contains("after=") ? "{\"elements\":[]}"
                    : "{\"elements\":[{\"id\":51,\"first_name\":\"Ana\"},{\"id\":52,\"first_name\":\"Bea\"}]}");
        }
        return new MockResponse().setBody("{}");
    });

    @Before
    public void startSession() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    @Test
    public void dealsTheServersUsersNoRejectsYesOpensTheChat() {
        InterestedHorizontalActivity screen = Navigate.tab(Navigate.launchWithSession(), MainTabs.INTERESTED, InterestedHorizontalActivity.class);
        View buttons = screen.findViewById(R.id.chat_requests_button_holder);

        // The condition also waits for the request of the page after Bea, so the screen has
        // already asked for more while both cards were dealt.
        await(() -> "Ana".equals(frontName(screen)) && requests.stream().anyMatch(r -> r.contains("after=52")));
        assertEquals(View.VISIBLE, buttons.getVisibility());
        String first = requests.stream().filter(r -> r.contains("/interested/users?")).findFirst().get();
        // The first page asks for 20 users and has no after cursor.
        assertTrue(first, first.contains("limit=20") && !first.contains("after="));

        screen.findViewById(R.id.chat_requests_deny).performClick();
        await(() -> requests.contains("POST /api/1/interested/51/reject") && "Bea".equals(frontName(screen)));

        screen.findViewById(R.id.chat_requests_accept).performClick();
        // Accepting Bea, the last card, both posts to interested/52 and hides the buttons, since
        // no users remain.
        await(() -> requests.contains("POST /api/1/interested/52") && buttons.getVisibility() != View.VISIBLE);
        Intent chat = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Chat.class.getName(), chat.getComponent().getClassName());
        assertEquals(52L, chat.getLongExtra("userId", 0));
    }

    @Test
    public void pageArrivingAfterTheLastCardHidesTheEmptyState() {
        // The latch is set before launch, so the page after 52 blocks from its very first request.
        pageAfterBea = new CountDownLatch(1);
        InterestedHorizontalActivity screen = Navigate.tab(Navigate.launchWithSession(), MainTabs.INTERESTED, InterestedHorizontalActivity.class);
        View buttons = screen.findViewById(R.id.chat_requests_button_holder);
        await(() -> "Ana".equals(frontName(screen)));
        screen.findViewById(R.id.chat_requests_deny).performClick();
        await(() -> "Bea".equals(frontName(screen)));
        screen.findViewById(R.id.chat_requests_deny).performClick();
        String none = screen.getString(R.string.list_no_more_users);
        // Both cards are gone while the next page is still held, so the buttons hide and the
        // no-more-users message shows.
        await(() -> buttons.getVisibility() != View.VISIBLE && emptyStateShown(screen, none));

        // the next page, asked for while cards were left, brings Cleo
        pageAfterBea.countDown();
        await(() -> "Cleo".equals(frontName(screen)) && buttons.getVisibility() == View.VISIBLE);
        assertFalse(emptyStateShown(screen, none));
    }

    /** Whether the screen shows the empty state's message. */
    private static boolean emptyStateShown(InterestedHorizontalActivity screen, String message) {
        // Searching from the root view finds the message wherever the screen places it; isShown
        // requires the view and all its ancestors to be visible.
        ViewGroup root = (ViewGroup) screen.findViewById(R.id.profile_view_1).getRootView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, message, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

    /** The name on the front card: the card brought to the front last. */
    private static String frontName(InterestedHorizontalActivity screen) {
        ViewGroup cards = (ViewGroup) screen.findViewById(R.id.profile_view_1).getParent();
        // Walking from the last child down finds the topmost card first; inside it, the first
        // TextView child is read as the name, and null comes back if no card has one.
        for (int i = cards.getChildCount() - 1; i >= 0; i--) {
            if (cards.getChildAt(i) instanceof ProfileSwipeView) {
                ProfileSwipeView card = (ProfileSwipeView) cards.getChildAt(i);
                for (int j = 0; j < card.getChildCount(); j++) {
                    if (card.getChildAt(j) instanceof TextView) {
                        return ((TextView) card.getChildAt(j)).getText().toString();
                    }
                }
            }
        }
        return null;
    }

    /** Runs the main looper (and the cards' animations) until the condition holds. */
    private static void await(BooleanSupplier condition) {
        // The 30-second limit is wall-clock time, while each pass advances the looper's clock by
        // 50 ms so posted work and card animations run before the condition is checked.
        long end = System.currentTimeMillis() + 30000;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            // Yielding gives the server thread a chance to answer between passes.
            Thread.yield();
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }
}
