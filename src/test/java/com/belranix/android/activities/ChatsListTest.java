/*
 * Tests the Chats tab against a local server that logs every request as method and path in
 * requests, and whose answers follow three volatile switches: pendingChatRequests sets the
 * requests total, otherUser swaps in user 8 with no chats and no unread counts, and thirdChat adds
 * Fay's conversation and delays Dana's profile by a second. Each test opens the tab through
 * openChats, which starts a session as user 7, launches with that session, switches to the Chats
 * tab and creates the chat service. The row and rows helpers lay the list out at a fixed size so
 * its child rows exist, and await runs the main looper in 50 ms steps until a condition holds or
 * ten seconds pass.
 */
package com.belranix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.belranix.android.activities.meactivity.MeActivity;
import com.belranix.android.activities.registrationflow.SignUpSplashActivity;
import com.belranix.android.services.ChatService;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.widgets.bottomnavbar.MainTabs;
import com.flurv.android.R;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.MockResponse;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AndroidStartRunner;
import testsupport.LocalServer;
import testsupport.Navigate;
import unnamed.CurrentUserHolder;

/**
 * The chat list (the Chats tab), opened by its tab from the main screen: it lists the conversations the server
 * gives (chats), each with the other user's name, the last message and the unread count that the
 * chat service polls (chats/new); a tap opens the conversation, and in edit mode a row's delete
 * button removes that conversation here and on the server (chats/{id}/delete). The tab counts the conversations with unread messages.
 * Pending chat requests (chats/requests) show a header with their count, a first-time tooltip, and the header opens them.
 */
@RunWith(AndroidStartRunner.class)
public class ChatsListTest {

    /**
     * Filled on the server's thread and read on the test's thread; copy-on-write keeps the test's
     * streams from clashing with adds.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Stays 0 unless a test sets it, so the requests answer then reports a total of 0.
     */
    private volatile int pendingChatRequests;
    private volatile boolean otherUser;
    /**
     * Set before openChats, so the first list and profile requests already see it.
     */
    private volatile boolean thirdChat; // a third conversation, and Dana's profile answered a second late

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        String path = request.getPath();
        // Logged before dispatch, so every request is recorded, including those answered with an
        // empty object.
        requests.add(request.getMethod() + " " + path);
        if (path.startsWith("/api/1/me?")) {
            return new MockResponse().setBody(otherUser ? "{\"id\":8,\"first_name\":\"Ann\"}" : "{\"id\":7,\"first_name\":\"Me\"}");
        }
        // Matched exactly, unlike the prefixes, so only a login request with no query string gets
        // session-2 with user 8.
        if (path.equals("/api/1/login")) {
            return new MockResponse().setBody("{\"status_code\":0,\"session_id\":\"session-2\",\"user_id\":8}");
        }
        if (path.startsWith("/api/1/chats/new")) {
            // Three unread messages from user 21 for user 7; none once otherUser is set.
            return new MockResponse().setBody(otherUser ? "{\"elements\":[]}" : "{\"elements\":[{\"user_id\":21,\"count\":3}]}");
        }
        if (path.startsWith("/api/1/chats/requests")) {
            return new MockResponse().setBody("{\"elements\":["
                    + "{\"user\":{\"id\":31,\"first_name\":\"Ana\"},\"last_message\":{\"id\":5,\"from_user_id\":31,\"text\":\"hi\"}},"
                    + "{\"user\":{\"id\":32,\"first_name\":\"Bea\"},\"last_message\":{\"id\":6,\"from_user_id\":32,\"text\":\"hello\"}}"
                    + "],\"has_more\":false,\"total\":" + pendingChatRequests + "}");
        }
        if (path.startsWith("/api/1/users/21?")) {
            // Under thirdChat, Dana's profile answer arrives one second late; otherwise it comes
            // at once.
            return new MockResponse().setBody("{\"user\":{\"id\":21,\"first_name\":\"Dana\"}}").setBodyDelay(thirdChat ? 1 : 0, TimeUnit.SECONDS);
        }
        // Checked before the general chat-list answer, so user 8 gets an empty list.
        if (path.startsWith("/api/1/chats?") && otherUser) {
            return new MockResponse().setBody("{\"elements\":[],\"has_more\":false}");
        }
        // Dana and Eve are always listed; Fay joins only under thirdChat.
        if (path.startsWith("/api/1/chats?")) {
            return new MockResponse().setBody("{\"elements\":["
                    + "{\"user\":{\"id\":21,\"first_name\":\"Dana\"},\"last_message\":{\"id\":90,\"from_user_id\":21,\"to_user_id\":7,\"text\":\"see you\",\"time_sent\":2000}},"
                    + "{\"user\":{\"id\":22,\"first_name\":\"Eve\"},\"last_message\":{\"id\":80,\"from_user_id\":22,\"to_user_id\":7,\"text\":\"ok\",\"time_sent\":1000}}"
                    + (thirdChat ? ",{\"user\":{\"id\":23,\"first_name\":\"Fay\"},\"last_message\":{\"id\":70,\"from_user_id\":23,\"to_user_id\":7,\"text\":\"bye\",\"time_sent\":500}}" : "")
                    + "],\"has_more\":false}");
        }
        return new MockResponse().setBody("{}");
    });

    @Test
    public void listsTheConversationsWithLastMessageAndUnreadCountAndATapOpensOne() {
        Chats screen = openChats();
        ListView list = screen.findViewById(R.id.chat_list);
        // Waits for Dana's row and her unread counter of 3, from the chats/new answer.
        await(() -> row(list, "Dana") != null && "3".equals(text(row(list, "Dana"), R.id.user_counter)));
        assertEquals("see you", text(row(list, "Dana"), com.hbb20.R.id.message));
        assertEquals("ok", text(row(list, "Eve"), com.hbb20.R.id.message));
        // Eve has no unread entry, so her counter is hidden entirely.
        assertEquals(View.GONE, row(list, "Eve").findViewById(R.id.user_counter).getVisibility());
        // the Chats tab counts the conversations with unread messages
        await(() -> "1".equals(text(screen.findViewById(R.id.bottom_nav_container).findViewWithTag(MainTabs.CHAT), R.id.counter_text)));
        // The row's adapter position and item id go into the click, as an ordinary tap would pass
        // them.
        int position = list.getPositionForView(row(list, "Dana"));
        list.performItemClick(row(list, "Dana"), position, list.getAdapter().getItemId(position));
        Intent chat = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Chat.class.getName(), chat.getComponent().getClassName());
        // Dana's id 21 passes to the chat screen as a long extra.
        assertEquals(21L, chat.getLongExtra("userId", 0));
    }

    /** A profile that the list fetches while it loads comes after its conversation is listed: the conversation stays listed once. */
    @Test
    public void aConversationStaysListedOnceWhenItsFetchedProfileComesAfterIt() {
        thirdChat = true;
        ListView list = openChats().findViewById(R.id.chat_list);
        // Waits until Fay's row shows, which only the thirdChat list answer adds.
        await(() -> rows(list, "Fay") == 1);
        // For three seconds, past the one-second profile delay, checks after every 50 ms of looper
        // time that Dana's row appears exactly once.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            assertEquals(1, rows(list, "Dana"));
        }
    }

    @Test
    public void editModeDeletesAConversationHereAndOnTheServer() {
        Chats screen = openChats();
        ListView list = screen.findViewById(R.id.chat_list);
        await(() -> row(list, "Eve") != null);
        // Turns on edit mode through the options menu item.
        Shadows.shadowOf(screen).clickMenuItem(R.id.menu_edit);
        // The delete buttons appear through the rows' animations, so this waits rather than
        // checking once.
        await(() -> row(list, "Eve").findViewById(R.id.chat_delete_button).getVisibility() == View.VISIBLE);
        row(list, "Eve").findViewById(R.id.chat_delete_button).performClick();
        // Waits for both the POST of conversation 22's delete and Eve's row leaving the list.
        await(() -> requests.stream().anyMatch(r -> r.startsWith("POST /api/1/chats/22/delete")) && row(list, "Eve") == null);
        // Dana's row stays, and no POST went to conversation 21.
        assertTrue(row(list, "Dana") != null && requests.stream().noneMatch(r -> r.startsWith("POST /api/1/chats/21/")));
    }

    @Test
    public void pendingChatRequestsShowTheHeaderWithTheirCountAndATooltipAndTheHeaderOpensThem() {
        // Set before opening, so the first requests answer reports a total of 2.
        pendingChatRequests = 2;
        Chats screen = openChats();
        ListView list = screen.findViewById(R.id.chat_list);
        // Waits for Dana's row, the header counter 2 and exactly one child in the tooltip layout.
        await(() -> row(list, "Dana") != null && "2".equals(text(list, R.id.requests_header_counter))
                && ((ViewGroup) list.findViewById(R.id.activity_main_tooltipRelativeLayout)).getChildCount() == 1);
        // The header's label is the plural form for a quantity of 2.
        assertEquals(screen.getResources().getQuantityString(belranix.res.R.plurals.chat_requests, 2),
                text(list, R.id.requests_header_counter_text));
        // The tooltip's content holder keeps its text as the first child.
        ViewGroup tooltip = ((ViewGroup) list.findViewById(R.id.activity_main_tooltipRelativeLayout)).getChildAt(0)
                .findViewById(com.nhaarman.supertooltips.R.id.tooltip_contentholder);
        assertEquals(screen.getString(belranix.res.R.string.chat_requests_tooltip), ((TextView) tooltip.getChildAt(0)).getText().toString());
        list.findViewById(R.id.requests_header_holder).performClick();
        assertEquals(ChatRequests.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterTheSettingsLogOutTheNextUsersChatListShowsNoneOfTheFormerUsersConversations() {
        Chats screen = openChats();
        await(() -> row(screen.findViewById(R.id.chat_list), "Dana") != null);
        Settings settings = Navigate.meRow(Navigate.tab(screen, MainTabs.ME, MeActivity.class), belranix.res.R.string.settings, Settings.class);
        settings.findViewById(R.id.settings_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Peek leaves the started activity queued, so the next step can still take it.
        await(() -> Shadows.shadowOf(settings).peekNextStartedActivity() != null);
        // Switched only after logging out, so the following me, chat-list and chats/new answers
        // belong to user 8.
        otherUser = true;
        SignUpSplashActivity splash = Navigate.next(Navigate.next(settings, Belranix.class), SignUpSplashActivity.class);
        splash.findViewById(R.id.signup_splash_log_in).performClick();
        Login login = Navigate.next(splash, Login.class);
        ((TextView) login.findViewById(R.id.login_email)).setText("ann@example.com");
        ((TextView) login.findViewById(R.id.login_password)).setText("secret12");
        // The login request gets session-2 and user 8 from the server.
        login.findViewById(R.id.login_button).performClick();
        await(login::isFinishing);
        // Drops the former user's requests, so the wait below sees only a chat-list fetch made
        // after the new login.
        requests.clear();
        ListView list = Navigate.tab(Navigate.next(login, MeetPeople.class), MainTabs.CHAT, Chats.class).findViewById(R.id.chat_list);
        await(() -> requests.stream().anyMatch(r -> r.startsWith("GET /api/1/chats?")));
        // Runs three more seconds of looper time, so rows from any lingering work have time to
        // show before the check.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNull(row(list, "Dana"));
    }

    /** The chat list as the user opens it (the main screen's Chats tab), with the chat service the screen binds. */
    private static Chats openChats() {
        // Session-1 and user 7 match the chat list's to_user_id for this user.
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
        CurrentUserHolder.setUserId(7);
        Chats screen = Navigate.tab(Navigate.launchWithSession(), MainTabs.CHAT, Chats.class);
        // Builds and creates the chat service by hand; the unread counts the tests check rely on
        // it.
        Robolectric.buildService(ChatService.class).create();
        return screen;
    }

    /** The row the list shows for the user, the list laid out on a phone-sized area. */
    private static View row(ListView list, String name) {
        // Laying the list out at 480 by 800 makes it create children only for the rows that fit; a
        // row below that height counts as absent.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.user_name))) return list.getChildAt(i);
        }
        return null;
    }

    /** How many rows the list shows for the user, the list laid out tall enough for each of its rows. */
    private static int rows(ListView list, String name) {
        // 8000 pixels of height, so every row becomes a child and duplicates can be counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        int count = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.user_name))) count++;
        }
        return count;
    }

    private static String text(View row, int viewId) {
        // Null when the view is missing or is not a TextView; callers compare by calling equals on
        // a literal or a name, which accepts null.
        return row.findViewById(viewId) instanceof TextView ? ((TextView) row.findViewById(viewId)).getText().toString() : null;
    }

    /** Runs the main looper (and the rows' animations) until the condition holds. */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The do-while runs at least one 50 ms idle step even when the condition already holds.
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
        // After the deadline the condition is checked once more before failing.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
