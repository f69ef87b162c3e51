/*
 * Runs the app against a LocalServer that answers cloud functions by name and REST calls by path,
 * recording each into `requests`. Each test opens a broadcast screen, finds views by their shown
 * text, clicks them, and waits with Await.until for the expected request or view. openMiniProfile
 * waits for the chat message, clicks its nearest clickable ancestor, and waits until the dialog
 * shows the author's name. The server, `requests` and liveQuery are static and shared by all
 * tests, so screens and subscriptions from earlier tests can still be active.
 */
package io.wondrous.sns.miniprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.live.LiveBroadcastActivity;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.mockwebserver.MockResponse;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.ShownText;
import testsupport.LiveQuery;
import testsupport.LiveTab;
import testsupport.LocalServer;

/**
 * The mini profile from a broadcast's chat: tapping a viewer's message opens the mini profile with the server's
 * profile of its author, and its follow button follows her on the server; a tap on its photo hides its buttons and a
 * second shows them again. A streamer's empty input on it shows the camera button (as the config lets streamers send
 * photos), which opens the photo picker.
 */
@RunWith(AndroidStartRunner.class)
public class BroadcastMiniProfileTest {

    /**
     * Broadcast m9 whose broadcaster's user pointer is u1, which the mini profile request sends as
     * the broadcaster context.
     */
    private static final String VIDEO = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"m9\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\","
            + "\"networkUserId\":\"n1\",\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}";
    private static final String CHAT = "{\"__type\":\"Object\",\"className\":\"SNSChat\",\"objectId\":\"c1\",\"name\":\"m9\"}";
    /**
     * Message author with user id u2 and network user id n2, the ids the follow and removal
     * requests are checked against.
     */
    private static final String BEA = "{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d2\",\"firstName\":\"Bea\","
            + "\"networkUserId\":\"n2\",\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u2\"}}";
    /** Bea's message in the broadcast's chat. */
    private static final String MESSAGE = "{\"__type\":\"Object\",\"className\":\"SNSChatMessage\",\"objectId\":\"m1\","
            + "\"createdAt\":\"2026-12-17T10:00:00.000Z\",\"chatName\":\"m9\",\"text\":\"Hello Ann\",\"chat\":" + CHAT + ","
            + "\"participant\":{\"__type\":\"Object\",\"className\":\"SNSChatParticipant\",\"objectId\":\"p1\",\"chatName\":\"Bea\","
            + "\"firstName\":\"Bea\",\"chat\":" + CHAT + ",\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u2\"}}}";
    /** Last week's top fans of Ann (and her week's fans): Bea, then Cid. */
    private static final String FANS = "{\"nextCursor\":null,\"items\":[{\"userId\":\"flurv:user:n2\",\"position\":1,\"score\":500,"
            + "\"profile\":{\"userId\":\"flurv:user:n2\",\"network\":\"flurv\",\"networkUserId\":\"n2\",\"firstName\":\"Bea\"}},"
            + "{\"userId\":\"flurv:user:n3\",\"position\":2,\"score\":300,"
            + "\"profile\":{\"userId\":\"flurv:user:n3\",\"network\":\"flurv\",\"networkUserId\":\"n3\",\"firstName\":\"Cid\"}}]}";
    /**
     * Appended from the server's threads while tests stream over it; copy-on-write iteration does
     * not throw ConcurrentModificationException.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>(); // functions called and REST requests

    private static final LiveQuery liveQuery = new LiveQuery();
    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        requests.add(function + " " + body);
        // Watching the broadcast is answered by LiveTab.watched whenever it returns a response,
        // before the functions below are considered.
        MockResponse watched = LiveTab.watched(function, VIDEO);
        if (watched != null) return watched;
        switch (function) {
            case "sns-chat:getMessages": return new MockResponse().setBody("{\"result\":[" + MESSAGE + "]}");
            case "sns-video:createBroadcast": return new MockResponse().setBody("{\"result\":" + VIDEO + "}"); // the user's own, going live
            case "sns-chat:getChatByName": return new MockResponse().setBody("{\"result\":" + CHAT + "}");
            case "sns-profile:getLiveAdmin": return new MockResponse().setBody("{\"result\":{}}");
            // The user starts out as no bouncer, so the bouncer dialog can only come from the
            // pushed live-query create.
            case "sns-bouncer:isBouncer": return new MockResponse().setBody("{\"result\":false}"); // not yet
            case "sns-bouncer:removeUserFromBroadcast": return new MockResponse().setBody("{\"result\":true}");
            case "sns-profile:getMiniProfile":
                return new MockResponse().setBody("{\"result\":{\"userDetails\":" + BEA + ",\"isFollowing\":false,\"totalFollowers\":3}}");
            default: return new MockResponse().setBody("{\"result\":[]}");
        }
    }, liveQuery, request -> {
        // Paths under /api/1/ are neither recorded nor answered by this handler.
        if (request.getPath().startsWith("/api/1/")) return null;
        requests.add(request.getMethod() + " " + request.getPath());
        if (request.getPath().startsWith("/sns/api/profiles/flurv:user:n2")) { // Bea, not followed yet
            return new MockResponse().setBody("{\"userId\":\"t2\",\"network\":\"flurv\",\"networkUserId\":\"n2\",\"firstName\":\"Bea\","
                    + "\"official\":false,\"relations\":{\"following\":false,\"blocked\":false}}");
        }
        // These config switches enable the previous-week top banner, bouncers, the mini profile's
        // remove-from-stream item, and the streamer's photo messages that the tests below use.
        if (request.getPath().startsWith("/sns/api/config")) return new MockResponse().setBody("{\"leaderboards\":{\"previousWeekTopEnabled\":true},"
                + "\"live\":{\"bouncers\":{\"enabled\":true},\"miniProfile\":{\"bouncerRemoveFromStreamEnabled\":true,\"streamerCanSendPhotoMessages\":true}}}");
        // Must come before the general leaderboards prefix below, because record paths start with
        // that prefix too.
        if (request.getPath().matches("/sns/api/leaderboards/.*/record.*")) {
            return new MockResponse().setBody("{\"networkUserId\":\"n2\",\"currency\":\"DMD\",\"period\":\"WEEK\",\"score\":800}");
        }
        if (request.getPath().startsWith("/sns/api/leaderboards/")) return new MockResponse().setBody(FANS); // Bea is first
        // The follow PUT gets an empty 204 response; any other path gets null.
        return request.getPath().startsWith("/sns/api/relations/following/") ? new MockResponse().setResponseCode(204) : null;
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    @Test
    public void aChatMessageOpensItsAuthorsMiniProfileWhoseFollowReachesTheServer() {
        MiniProfileDialogFragment profile = openMiniProfile(openBroadcast());
        // The exact body shows the request names the message author (u2) with the broadcaster (u1)
        // as context.
        assertTrue(requests.toString(), requests.contains("sns-profile:getMiniProfile {\"followType\":\"SNSVideo\",\"userContexts\":{\"broadcaster\":\"u1\"},\"userId\":\"u2\"}"));
        assertFalse(ShownText.on(profile.requireView(), "Streamer profile button container")); // its buttons' box shows no placeholder

        profile.requireView().findViewById(sns.core.R.id.sns_streamer_profile_favorite).performClick();
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("PUT /sns/api/relations/following/")), () -> "no follow; " + requests);
        String follow = requests.stream().filter(r -> r.startsWith("PUT /sns/api/relations/following/")).findFirst().get();
        // The follow targets the author's network id n2 and passes the broadcast m9 as
        // sourceItemId.
        assertTrue(follow, follow.matches("PUT /sns/api/relations/following/[^?]*n2\\?.*sourceItemId=m9.*"));
    }

    @Test
    public void theMiniProfilesTopFanBannerOpensTheViewersListWithTheServersFans() {
        LiveBroadcastActivity screen = openBroadcast();
        MiniProfileDialogFragment profile = openMiniProfile(screen);
        View banner = profile.requireView().findViewById(sns.core.R.id.sns_botw_banner);
        // The banner appears only after the leaderboard answers arrive, so the test waits instead
        // of checking at once.
        Await.until(banner::isShown, () -> "no top fan banner; " + requests);
        banner.performClick();

        // The viewers list is found by its tag, and the test waits until it has a view showing the
        // first fan.
        Await.until(() -> viewers(screen) != null && viewers(screen).getView() != null
                && ShownText.find(viewers(screen).getView(), "Bea") != null, () -> "no viewers list; " + requests);
        androidx.recyclerview.widget.RecyclerView list = viewers(screen).requireView().findViewById(sns.core.R.id.fans_recycler_view);
        assertEquals(3, list.getAdapter().getItemCount()); // the header, then Bea and Cid as the server lists them
    }

    @Test
    public void aViewerThatAnnMakesABouncerIsToldSoAndHerMiniProfilesRemoveFromTheStream() {
        // Clears subscriptions from earlier tests' screens so the wait below sees this screen's
        // own.
        liveQuery.forget(); // an earlier test's screen subscribed too
        LiveBroadcastActivity screen = openBroadcast(); // the user is no bouncer of Ann's yet: Ann makes them one
        Await.until(() -> liveQuery.subscribed("SNSBouncerPrivileges"), () -> "bouncers not followed; " + requests);
        // The bouncer dialog is added to the broadcast fragment's child manager, not the
        // activity's.
        androidx.fragment.app.FragmentManager dialogs = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof io.wondrous.sns.LiveBroadcastFragment).findFirst().get().getChildFragmentManager();
        // pushed again each second until told: the live query client that an earlier screen shares may subscribe first
        long[] next = {0};
        // next[0] starts at 0, so the first poll pushes at once, and later polls push again at
        // most once a second until the dialog has a view.
        Await.until(() -> {
            if (dialogs.findFragmentByTag("BouncerDialogFragment") != null && dialogs.findFragmentByTag("BouncerDialogFragment").getView() != null) return true;
            if (System.currentTimeMillis() >= next[0]) {
                liveQuery.push("create", "SNSBouncerPrivileges", "{\"__type\":\"Object\",\"className\":\"SNSBouncerPrivileges\",\"objectId\":\"bp1\","
                        + "\"bouncer\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"pu1\"}}");
                next[0] = System.currentTimeMillis() + 1000;
            }
            return false;
        }, () -> "no bouncer dialog; " + requests);
        View told = dialogs.findFragmentByTag("BouncerDialogFragment").requireView(); // the dialog tells of Ann's choice
        assertEquals("Bouncer dialog message: Ann", ((TextView) told.findViewById(sns.core.R.id.sns_bounder_dialog_message)).getText().toString());
        told.findViewById(sns.core.R.id.sns_dialog_dismiss).performClick();
        MiniProfileDialogFragment profile = openMiniProfile(screen);
        profile.requireView().findViewById(sns.core.R.id.sns_mini_profile_overflow_iv).performClick();
        // Runs pending main-looper work so the overflow menu dialog exists before it is searched.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment menu = (androidx.fragment.app.DialogFragment) profile.getChildFragmentManager().findFragmentByTag("miniprofile-overflow");
        View remove = ShownText.find(menu.getDialog().getWindow().getDecorView(), "Menu remove from stream");
        assertTrue("no remove from stream", remove != null && remove.isShown());
        // None of these items appear in the menu for a viewer's profile.
        for (String unset : new String[] {"Menu bouncer", "Menu streamer unsubscribe", "Menu toggle notifications"}) { // a viewer's profile sets none
            assertTrue(unset, ShownText.find(menu.getDialog().getWindow().getDecorView(), unset) == null);
        }
        while (!remove.hasOnClickListeners()) remove = (View) remove.getParent();
        remove.performClick();
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("sns-bouncer:removeUserFromBroadcast")), () -> "not removed; " + requests);
        String removal = requests.stream().filter(r -> r.startsWith("sns-bouncer:removeUserFromBroadcast")).findFirst().get();
        // Removal names broadcast m9 and the author u2.
        assertTrue(removal, removal.contains("\"broadcastId\":\"m9\"") && removal.contains("\"userId\":\"u2\""));
    }

    @Test
    public void aSecondTapOnTheMiniProfilesPhotoShowsItsButtonsAgain() {
        MiniProfileDialogFragment profile = openMiniProfile(openBroadcast());
        // The author has no photo, so the placeholder view is the one that takes taps.
        View photo = profile.requireView().findViewById(sns.core.R.id.sns_mini_profile_no_photo_view); // Bea has no photo
        View overflow = profile.requireView().findViewById(sns.core.R.id.sns_mini_profile_overflow_iv);
        Await.until(photo::isShown, () -> "no photo view; " + requests);
        photo.performClick(); // hides the labels and buttons
        // Advances the main looper by a second so the hide transition finishes before visibility
        // is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(overflow.isShown());
        photo.performClick(); // shows them again
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(overflow.isShown());
        // Alpha 1 shows the buttons came back fully visible, not just visible.
        assertEquals(1f, overflow.getAlpha(), 0f);
    }

    @Test
    public void aStreamersCameraButtonOnAViewersMiniProfileOpensThePhotoPicker() {
        BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();
        // Going live is treated as finished once the chat is requested; createBroadcast answers
        // VIDEO, so the user's own broadcast is m9 with the same chat message.
        LiveBroadcastActivity screen = LiveTab.goLive(app, s -> requests.stream().anyMatch(r -> r.startsWith("sns-chat:getChatByName")), () -> "" + requests);
        MiniProfileDialogFragment profile = openMiniProfile(screen);
        android.widget.EditText input = profile.requireView().findViewById(sns.core.R.id.msgInput);
        // Typing then clearing leaves the input empty after an edit, which with photo messages
        // enabled turns the send button into the camera button.
        input.setText("Hi"); // typed, then deleted: the config lets the streamer send photos, so the empty input's button is the camera
        input.setText("");
        View camera = profile.requireView().findViewById(sns.core.R.id.sendBtn);
        assertTrue(camera.isEnabled());
        camera.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The picker is added to the activity's own fragment manager.
        assertTrue(screen.getSupportFragmentManager().getFragments().stream().anyMatch(io.wondrous.sns.ui.PhotoPickerFragment.class::isInstance));
    }

    private static LiveBroadcastActivity openBroadcast() {
        BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();
        return LiveTab.watch(app, "m9", () -> "" + requests);
    }

    private static MiniProfileDialogFragment openMiniProfile(LiveBroadcastActivity screen) {
        // Waits for the message to render before searching for it, then climbs to its clickable
        // row.
        Await.until(() -> ShownText.find(screen.getWindow().getDecorView(), "Hello Ann") != null, () -> "no message; " + requests);
        View row = ShownText.find(screen.getWindow().getDecorView(), "Hello Ann");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Await.until(() -> miniProfile(screen) != null && miniProfile(screen).getView() != null, () -> "no mini profile; " + requests);
        MiniProfileDialogFragment profile = miniProfile(screen);
        Await.until(() -> ShownText.find(profile.requireView(), "Bea") != null, () -> "no name; " + requests);
        return profile;
    }

    private static io.wondrous.sns.ui.BroadcastViewersFragment viewers(LiveBroadcastActivity screen) {
        return (io.wondrous.sns.ui.BroadcastViewersFragment) screen.getSupportFragmentManager().findFragmentByTag("fragments:leaderboard");
    }

    private static MiniProfileDialogFragment miniProfile(LiveBroadcastActivity screen) {
        // Returns null while no mini profile exists, so Await predicates can keep polling.
        return screen.getSupportFragmentManager().getFragments().stream().filter(MiniProfileDialogFragment.class::isInstance)
                .map(MiniProfileDialogFragment.class::cast).findFirst().orElse(null);
    }

}
