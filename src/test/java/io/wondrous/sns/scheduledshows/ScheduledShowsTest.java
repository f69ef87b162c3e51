/*
 * Drives the scheduled-shows screens under Robolectric against a local server whose answers depend
 * on two static flags, failing and myTab, which are reset before each test. The handler logs every
 * request as method, path and body in requests. Tests poll that log to know what the app has asked
 * for, and assert on it afterwards. openList walks from the LIVE feed to the list activity and
 * returns it once the shows request has been made. Each test sets its flag before calling it,
 * because the handler reads the flags only when a request arrives.
 */
package io.wondrous.sns.scheduledshows;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belranix.android.utils.login.LoginManager;
import io.wondrous.sns.scheduledshows.create.CreateScheduledShowActivity;
import io.wondrous.sns.scheduledshows.list.ScheduledShowsActivity;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import sns.core.R;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import testsupport.ShownText;
import testsupport.LiveTab;
import testsupport.Navigate;
import testsupport.OnlineDevice;
import testsupport.ToolsSheet;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import com.belranix.android.base.BelranixApp;

/**
 * Scheduled shows, from the LIVE tab's calendar button (shown where the config puts the shows action): the list shows the server's shows (its error
 * state when the server fails), and its create item opens the form, whose submit waits for a title and a
 * description and then sends the show.
 */
@RunWith(AndroidStartRunner.class)
public class ScheduledShowsTest {

    /**
     * A CopyOnWriteArrayList because the server's handler appends from its own thread while the
     * test thread streams over the list; iterating a plain ArrayList during such appends could
     * throw ConcurrentModificationException.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Written by the test thread and read by the server thread, hence volatile. When set, the show
     * list answers 500, but only while myTab is off, since the myTab branch is checked first.
     */
    private static volatile boolean failing;
    /** The list opens on the "my" tab, whose shows the user is subscribed to, and the server fails an unsubscribe. */
    private static volatile boolean myTab;
    /**
     * Branches are tried in order, so the specific ones come first: both the scheduled-shows/me
     * counters and the subscription DELETE fall under /sns/api/scheduled-shows and would otherwise
     * get the list.
     */
    private static final LocalServer server = ToolsSheet.server(null, request -> {
        String path = request.getPath();
        // Each logged line is "METHOD path body", for example "GET /sns/api/scheduled-shows?... "
        // with an empty body. The body buffer is consumed by readUtf8, so it is read only here.
        requests.add(request.getMethod() + " " + path + " " + request.getBody().readUtf8());
        if (path.startsWith("/sns/api/config")) {
            // menuOrder puts "my" first when myTab is set, so the list opens on that tab.
            // feed.actions.end holding "shows" places the calendar button openList taps among the
            // feed's ending actions. The minimum counts of 1 mean one character in each form field
            // is enough.
            return ok("{\"live\":{\"scheduledShows\":{\"enabled\":true,\"menuOrder\":" + (myTab ? "[\"my\",\"all\"]," : "[\"all\",\"my\"],")
                    + "\"createFromShowsTabEnabled\":true,\"showTitleCharCountMin\":1,\"descriptionCharCountMin\":1},\"feed\":{\"actions\":{\"end\":[\"shows\"]}}}}");
        }
        if (path.startsWith("/sns/api/profiles/me")) {
            return ok("{\"userId\":\"me\",\"firstName\":\"Ann\"}");
        }
        // Must precede the general scheduled-shows branch below, which would otherwise answer this
        // path with the list.
        if (path.startsWith("/sns/api/scheduled-shows/me")) {
            return ok("{\"weeklyScheduledShowsCount\":0,\"weeklyLimit\":3}");
        }
        // Only the unsubscribe in the my-tab test fails; with myTab off a DELETE falls through to
        // the list branch.
        if (myTab && path.endsWith("/subscription") && request.getMethod().equals("DELETE")) {
            return new MockResponse().setResponseCode(500).setBody("{}");
        }
        if (path.startsWith("/sns/api/scheduled-shows")) {
            if (myTab) {
                // The same two shows as the all list, with every subscribed flag turned true by a
                // text replace, so each row's bell starts checked.
                return ok(("{\"items\":[" + show("s1", "Morning talk") + "," + show("s2", "Night music") + "]}").replace("\"subscribed\":false", "\"subscribed\":true"));
            }
            // The third show's streamer id is replaced with "me", the userId that profiles/me
            // answers, so it becomes the user's own show whose edit button the first test checks.
            return failing ? new MockResponse().setResponseCode(500).setBody("{}")
                    : ok("{\"items\":[" + show("s1", "Morning talk") + "," + show("s2", "Night music") + "," + show("s3", "Quiz").replace("u-s3", "me") + "]}");
        }
        // null for any path this handler does not answer.
        return null;
    });

    private static MockResponse ok(String body) { return new MockResponse().setBody(body); }

    /**
     * startTimestamp is three days ahead of now (86,400,000 ms a day × 3 = 259,200,000 ms), so
     * every show lies in the future whenever the test runs.
     */
    private static String show(String id, String title) {
        return "{\"id\":\"" + id + "\",\"streamerId\":\"u-" + id + "\",\"startTimestamp\":" + (System.currentTimeMillis() + 86_400_000L * 3)
                + ",\"title\":\"" + title + "\",\"topStreamer\":false,\"topGifter\":false,\"live\":false,\"subscribed\":false,\"streamerFavorite\":false}";
    }

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    /**
     * The flags and the log are static and shared by every test, so they are reset here; a test
     * then sets its flag after this and before openList.
     */
    @Before public void logIn() {
        requests.clear();
        failing = false;
        myTab = false;
        OnlineDevice.connect();
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    /**
     * From the launcher with a session: the LIVE tab, a tap on the feed's calendar button, and the list it opens; its main
     * thread kept busy (as a device's, drawing the first frames) until the server has answered the shows.
     */
    private static ScheduledShowsActivity openList() throws InterruptedException {
        Fragment feed = LiveTab.open((BelranixApp) RuntimeEnvironment.getApplication(), () -> "requests: " + requests);
        ViewGroup actions = feed.requireView().findViewById(com.flurv.android.R.id.sns_live_feed_ending_actions);
        // Waits for exactly one child in the ending actions, the calendar button the config's
        // "shows" action puts there.
        Await.until(() -> actions.getChildCount() == 1, () -> "no calendar button; requests: " + requests);
        actions.getChildAt(0).performClick();
        // Runs the work the click posted to the main looper, so the start intent has been recorded
        // before it is read.
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(feed.requireActivity()).getNextStartedActivity();
        // Robolectric records the started intent but launches nothing, so the list activity is
        // built from that intent here.
        ActivityController<ScheduledShowsActivity> list = Robolectric.buildActivity(ScheduledShowsActivity.class, started).create().start().resume();
        // Polls for up to 5 s, without running the main looper, until a logged request has the
        // list path followed by a space or a query. That pattern excludes scheduled-shows/me, and
        // (?s) lets .* run across newlines in a logged body.
        for (long end = System.currentTimeMillis() + 5_000; System.currentTimeMillis() < end
                && requests.stream().noneMatch(r -> r.matches("(?s)GET /sns/api/scheduled-shows[ ?].*")); ) Thread.sleep(10);
        // A fixed pause after the request is seen, before visible() attaches and lays out the
        // window.
        Thread.sleep(300);
        return list.visible().get();
    }

    @Test
    public void theListShowsTheServersShows() throws Exception {
        ScheduledShowsActivity list = openList();
        RecyclerView shows = list.findViewById(R.id.sns_scheduled_shows_recycle_view);
        Await.until(() -> shows.isShown() && shows.findViewHolderForAdapterPosition(0) != null,
                () -> "shows " + shows.getAdapter().getItemCount() + ", empty state " + ShownText.on(list, "Msv empty generic") + "; requests: " + requests);
        // All three shows of the non-failing answer, including the user's own.
        assertEquals(3, shows.getAdapter().getItemCount());
        assertEquals("Morning talk", ((TextView) shows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.sns_scheduled_show_item_title)).getText().toString());
        assertTrue(shows.isShown());
        assertFalse(ShownText.on(shows, "List item title") || ShownText.on(shows, "Gift cost pill")); // the rows show no placeholder
        // the user's own show (the third) offers its edit button, named as the form it opens, not the layout's placeholder
        shows.scrollToPosition(2);
        ShadowLooper.idleMainLooper();
        TextView edit = shows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.sns_scheduled_show_item_edit);
        Await.until(edit::isShown, () -> "no edit button on the own show");
        assertEquals("Edit show", edit.getText().toString());
        assertFalse(ShownText.on(shows, "Scheduled show item edit"));
    }

    @Test
    public void aFailedListShowsTheErrorState() throws Exception {
        // Set before openList, since the list request is answered when it arrives.
        failing = true;
        ScheduledShowsActivity list = openList();
        Await.until(() -> ShownText.on(list, "Msv error generic"), () -> "requests: " + requests);
        assertFalse(list.findViewById(R.id.sns_scheduled_shows_recycle_view).isShown());
    }

    @Test
    public void theFormWaitsForItsFieldsThenSendsTheShow() throws Exception {
        ScheduledShowsActivity list = openList();
        // Waits until the config has been asked for, then idles the looper so its answer is
        // handled before the menu item is clicked.
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("GET /sns/api/config")));
        ShadowLooper.idleMainLooper();
        assertTrue(Shadows.shadowOf(list).clickMenuItem(R.id.menu_create_show));
        Intent create = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(CreateScheduledShowActivity.class.getName(), create.getComponent().getClassName());
        // setup() takes the form through create, start, resume and visible in one call.
        CreateScheduledShowActivity form = Robolectric.buildActivity(CreateScheduledShowActivity.class, create).setup().get();
        ShadowLooper.idleMainLooper();

        TextView submit = form.findViewById(R.id.sns_create_scheduled_show_submit);
        assertEquals("Today", ((TextView) form.findViewById(R.id.sns_create_scheduled_show_date_value)).getText().toString());
        assertFalse(submit.isEnabled()); // empty fields: nothing to send
        // A click on the disabled submit must leave the form up.
        submit.performClick();
        assertTrue(submit.isShown());

        ((EditText) form.findViewById(R.id.sns_create_scheduled_show_title)).setText("Evening chat");
        ((EditText) form.findViewById(R.id.sns_create_scheduled_show_description)).setText("Questions and answers");
        // The button is enabled asynchronously after the text changes, so the test waits for it.
        Await.until(submit::isEnabled);
        submit.performClick();
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("POST /sns/api/scheduled-shows ")), () -> "requests: " + requests);
        // The log keeps request bodies, so the sent title can be found in the POST line.
        assertTrue(requests.stream().anyMatch(r -> r.startsWith("POST /sns/api/scheduled-shows ") && r.contains("Evening chat")));
    }

    @Test
    public void aShowStaysOnTheMyTabWhenTheServerFailsToUnsubscribe() throws Exception {
        // With this flag the config opens the "my" tab first, the list answers both shows as
        // subscribed, and the unsubscribe DELETE fails.
        myTab = true;
        ScheduledShowsActivity list = openList();
        RecyclerView shows = list.findViewById(R.id.sns_scheduled_shows_recycle_view);
        // The request carrying type=my shows the my tab's read has been made, not just the first
        // row bound.
        Await.until(() -> shows.findViewHolderForAdapterPosition(0) != null && requests.stream().anyMatch(r -> r.contains("type=my")),
                () -> "requests: " + requests);
        android.widget.ToggleButton bell = shows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sns_scheduled_show_item_bell);
        assertTrue(bell.isShown() && bell.isChecked());
        bell.performClick();
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("DELETE /sns/api/scheduled-shows/s1/subscription")), () -> "requests: " + requests);
        // Pumps the main looper for a full 2 s, with short sleeps, so the failed DELETE's answer
        // and anything it triggers are handled. There is no condition to wait on, because the
        // expected outcome is that nothing changes.
        for (long end = System.currentTimeMillis() + 2_000; System.currentTimeMillis() < end; ) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        // Both subscribed shows remain, including the first one whose bell was tapped.
        assertEquals(2, shows.getAdapter().getItemCount()); // the user is still subscribed: the show stays in "my" shows
        assertEquals("Morning talk", ((TextView) shows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.sns_scheduled_show_item_title)).getText().toString());
    }
}
