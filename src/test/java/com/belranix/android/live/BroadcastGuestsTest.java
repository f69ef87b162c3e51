package com.belranix.android.live;

import static org.junit.Assert.*;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.belranix.android.base.BelranixApp;
import com.meetme.broadcast.VideoStreamer;
import com.meetme.broadcast.render.RemoteViewKey;
import com.meetme.broadcast.render.ViewKeyKt;
import com.meetme.util.android.PermissionUtils;
import androidx.lifecycle.ViewModelProvider;
import io.wondrous.sns.LiveBroadcastFragment;
import io.wondrous.sns.broadcast.BroadcastMode;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.guest.menu.GuestMenuBottomSheetFragment;
import io.wondrous.sns.broadcast.guest.navigation.GuestNavigationFragment;
import io.wondrous.sns.economy.GuestGiftMenuDialogFragment;
import io.wondrous.sns.polls.start.PollsWithTimerStartDialog;
import io.wondrous.sns.broadcast.guest.navigation.GuestNavigatorImpl;
import io.wondrous.sns.broadcast.guest.request.GuestRequestsFragment;
import io.wondrous.sns.broadcast.guest.nue.GuestBroadcastJoinNueFragment;
import io.wondrous.sns.fragment.SnsModalDialogFragment;
import io.wondrous.sns.nextguest.LiveNextGuestViewModel;
import io.wondrous.sns.nextguest.NextGuestState;
import io.wondrous.sns.ui.drawables.GuestBroadcastState;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import sns.core.R;
import testsupport.*;

/**
 * Guests and next guest in a broadcast, by taps. A viewer's guest button (the viewer's overflow menu) shows the guest
 * broadcast's introduction, whose button asks for the streaming permissions and sends the request to the server,
 * whose refusal shows its message (a second tap asks again); a broadcast with an active guest (the server's active guests) opens in the guest mode; with two, the box
 * of the guest who speaks (the engine's volumes) shows it. A streamer gone live sees a request (the server's live query) on the menu bar's guest
 * button, whose list (the server's pending requests) accepts it; the guest's video then shows beside the host's, and
 * the guest view's exit kicks the guest after the dialog. The streamer starts next guest from the menu bar (after its
 * introduction) and calls the next contestant from the contestant's box; a viewer of a broadcast playing it (whose box shows
 * the viewer no streamer's next or close) joins the queue from the join button.
 */
@RunWith(AndroidStartRunner.class)
public class BroadcastGuestsTest {
    private static final String VIEWED = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"v1\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\",\"networkUserId\":\"n1\","
            + "\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}";
    /** The body of each cloud function called, by name, and the requests to the live part's API (method, path and body). */
    private static final Map<String, String> calls = new ConcurrentHashMap<>();
    private static final Queue<String> requests = new ConcurrentLinkedQueue<>();
    /** The server's answers to the next guest requests, before it takes one. */
    private static final Queue<MockResponse> refusals = new ConcurrentLinkedQueue<>();
    /** Whether the broadcast plays next guest (game ng1), as the server's game status says. */
    private static volatile boolean nextGuestGame;
    /** Whether Bea (g1) is the broadcast's active guest, as the server's active guests say. */
    private static volatile boolean activeGuest;
    /** Whether Bea's guest broadcast is the viewer's own (its viewer object viewer-1). */
    private static volatile boolean ownGuest;
    /** Whether Cid (g2) is an active guest too. */
    private static volatile boolean secondGuest;
    /** Whether the config has a guest send its heartbeat each second; the guest heartbeats the server has had. */
    private static volatile boolean heartbeat;
    private static final AtomicInteger heartbeats = new AtomicInteger();
    private static final LiveQuery liveQuery = new LiveQuery();

    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        calls.put(function, body);
        MockResponse watched = LiveTab.watched(function, VIEWED);
        if (watched != null) return watched;
        switch (function) {
            case "sns-video:createBroadcast": return new MockResponse().setBody("{\"result\":" + VIEWED + "}");
            case "sns-chat:getChatByName": return new MockResponse().setBody("{\"result\":{\"__type\":\"Object\",\"className\":\"SNSChat\",\"objectId\":\"c9\",\"name\":\"v1\"}}");
            case "sns-video:requestToGuestBroadcast": return refusals.isEmpty() ? new MockResponse().setBody("{\"result\":{\"__type\":\"Object\","
                    + "\"className\":\"SNSVideoGuestBroadcast\",\"objectId\":\"g1\",\"status\":\"pending\"}}") : refusals.poll();
            case "sns-video:getActiveGuestBroadcasts": return new MockResponse().setBody("{\"result\":{\"result\":[" + (activeGuest ? guest("g1", "active", "Bea").replace("\"wg1\"", ownGuest ? "\"viewer-1\"" : "\"wg1\"") : "")
                    + (secondGuest ? "," + guest("g2", "active", "Cid") : "") + "]}}");
            case "sns-video:getPendingGuestBroadcasts":
                return new MockResponse().setBody("{\"result\":{\"result\":[" + guest("g1", "pending", "Bea") + "," + guest("g2", "pending", "Cid") + "]}}");
            case "sns-video:acceptGuestBroadcastRequest": return new MockResponse().setBody("{\"result\":" + guest("g1", "active", "Bea") + "}");
            case "sns-video:terminateGuestBroadcast": return new MockResponse().setBody("{\"result\":" + guest("g1", "terminated", "Bea") + "}");
            case "sns-video:removeGuestsFromBroadcast": return new MockResponse().setBody("{\"result\":true}");
            case "sns-video:viewerHeartbeat": return heartbeats.incrementAndGet() == 1 // the first one refused
                    ? new MockResponse().setResponseCode(400).setBody("{\"code\":141,\"error\":\"busy\"}") : new MockResponse().setBody("{\"result\":true}");
            case "sns-profile:getMiniProfile": return new MockResponse().setBody("{\"result\":{\"userDetails\":" // Cid, not followed
                    + guest("g2", "active", "Cid").replaceAll(".*\"userDetails\":(.*)}}$", "$1") + ",\"isFollowing\":false}}");
            default: return new MockResponse().setBody("{\"result\":[]}");
        }
    }, liveQuery, request -> {
        String path = request.getPath();
        if (path.startsWith("/sns/api/")) requests.add(request.getMethod() + " " + path + " " + request.getBody().readUtf8());
        if (path.startsWith("/sns/api/config")) return new MockResponse().setBody("{\"live\":{" + (heartbeat ? "\"heartbeat\":{\"enabled\":true,\"incrementInSeconds\":1}," : "") + "\"guest\":{\"enabled\":true,\"giftingEnabled\":true,\"muteGuest\":{\"streamerEnabled\":true}},\"multiGuest\":{\"enabled\":true,\"viewerGiftIconEnabled\":true,"
                + "\"audioVolumeIndication\":{\"viewerEnabled\":true}},\"polls\":{\"enabled\":true}},\"nextGuest\":{\"enabled\":true},"
                + "\"gifts\":{\"tabs\":{\"live\":[\"popular\"],\"categories\":{\"popular\":[\"love\"]}}},"
                + "\"streamerInterface\":{\"buttons\":[\"guest\",\"nextGuest\",\"polls\"],\"overflow\":[]}}");
        if (path.startsWith("/sns/api/live/gifts/catalog")) return new MockResponse().setBody("{\"nextCursor\":null,\"items\":[" + gift("rose", 10) + "," + gift("kiss", 25) + "]}");
        if (path.startsWith("/sns/api/live/orders/live-gifts/")) return new MockResponse().setBody("{\"balances\":[{\"currency\":\"points\",\"balance\":75}]}");
        if (path.startsWith("/sns/api/economy/balances")) return new MockResponse().setBody("{\"balance\":100,\"currency\":\"points\"}");
        if (path.startsWith("/sns/api/inventory/users/")) return new MockResponse().setBody("{\"items\":[]}");
        if (path.contains("/polls/products")) return new MockResponse().setBody("[{\"id\":\"free\",\"purchase\":{\"price\":0,\"currency\":\"points\"},\"exchange\":{\"price\":1,"
                + "\"currency\":\"diamonds\"}},{\"id\":\"five\",\"purchase\":{\"price\":5,\"currency\":\"points\"},\"exchange\":{\"price\":5,\"currency\":\"diamonds\"}}]");
        if (path.endsWith("/status") && nextGuestGame) return new MockResponse().setBody("{\"gamePreferences\":{\"gameId\":\"ng1\",\"allowRepeats\":\"never\"},\"queueCount\":1}");
        if (path.endsWith("/next-guest/start")) return new MockResponse().setBody("{\"gameId\":\"ng1\"}");
        if (path.endsWith("/next-guest/next")) return new MockResponse().setBody("{\"userNetworkId\":\"p1\",\"streamClientId\":\"5\",\"queueCount\":1}");
        if (path.endsWith("/next-guest/join")) return new MockResponse().setBody("{\"positionInQueue\":2}");
        return path.startsWith("/sns/") ? new MockResponse().setBody("{}") : null;
    });
    @BeforeClass public static void startServer() throws Exception { server.start(); } // before the app reads the setting
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    private final BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();
    private final Supplier<String> details = () -> "calls: " + calls.keySet() + "; requests: " + requests;

    @Before public void setUp() {
        calls.clear();
        requests.clear();
        liveQuery.forget();
        nextGuestGame = false;
        activeGuest = false;
        secondGuest = false;
        ownGuest = false;
        heartbeat = false;
        heartbeats.set(0);
        Shadows.shadowOf(app).grantPermissions(PermissionUtils.STREAMING_PERMISSIONS_W_PHOTO_MESSAGES);
    }

    @Test
    public void aViewersGuestRequestReachesTheServerAndARefusalShowsItsMessage() {
        ShadowRtcEngine.remoteUserJoined(VideoStreamer.UID_STREAMER);
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", details);
        Await.until(() -> "v1".equals(ShadowRtcEngine.joinedChannel()), details);
        assertFalse(calls.containsKey("sns-video:requestToGuestBroadcast")); // no request before the tap
        refusals.add(new MockResponse().setResponseCode(400).setBody("{\"code\":155,\"error\":\"too many guests\"}"));
        Fragment nav = fragment(screen, LiveBroadcastFragment.class).getChildFragmentManager().findFragmentByTag(GuestNavigationFragment.TAG);
        View guestButton = screen.findViewById(R.id.viewerOverflowMenu).findViewById(R.id.guestBtn);

        // the first tap shows the introduction, whose button asks (the permissions held): the request reaches the server
        // (this broadcast, the viewer's uid in its channel), which refuses it, and its message shows
        guestButton.performClick();
        Await.until(() -> child(nav, GuestBroadcastJoinNueFragment.class) != null, details);
        child(nav, GuestBroadcastJoinNueFragment.class).requireView().findViewById(R.id.sns_request_to_join_button).performClick();
        Await.until(() -> child(nav, SnsModalDialogFragment.class) != null && ShownText.on(child(nav, SnsModalDialogFragment.class).requireView(),
                "Max guests reached msg"), details);
        String request = calls.get("sns-video:requestToGuestBroadcast");
        assertTrue(request, request.contains("\"broadcastId\":\"v1\"") && request.contains(String.valueOf(ShadowRtcEngine.localUid())));

        // the message closed, a second tap on the guest button asks again: the request reaches the server
        child(nav, SnsModalDialogFragment.class).requireView().findViewById(sns.common.ui.R.id.sns_modal_dialog_positive_btn).performClick();
        calls.remove("sns-video:requestToGuestBroadcast");
        guestButton.performClick();
        Await.until(() -> calls.containsKey("sns-video:requestToGuestBroadcast"), details);
    }

    @Test
    public void aViewersBroadcastWithAnActiveGuestOpensInTheGuestMode() {
        activeGuest = true;
        ShadowRtcEngine.remoteUserJoined(VideoStreamer.UID_STREAMER);
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", details);
        BroadcastViewModel live = new ViewModelProvider(screen).get(BroadcastViewModel.class);
        Await.until(() -> live.getBroadcastMode().blockingFirst() instanceof BroadcastMode.SingleGuest, details); // from the server's active guests
        // the mode view shows the guest's box once it applies the mode
        Await.until(() -> screen.findViewById(R.id.sns_guest_view).isShown() && screen.findViewById(R.id.sns_broadcast_host_video).isShown(), details);
    }

    @Test
    public void aViewerOfABroadcastWithTwoGuestsSeesWhoSpeaks() {
        activeGuest = secondGuest = true;
        IntStream.of(VideoStreamer.UID_STREAMER, 1001, 1002).forEach(ShadowRtcEngine::remoteUserJoined);
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", details);
        BroadcastViewModel live = new ViewModelProvider(screen).get(BroadcastViewModel.class);
        Await.until(() -> live.getBroadcastMode().blockingFirst() instanceof BroadcastMode.MultiGuest && guestBoxes(screen) == 2, details);
        // Cid speaks (the engine's volumes): his box alone shows the speaker's sign
        Await.until(() -> {
            ShadowRtcEngine.speakerVolume(1002, 120);
            return speakers(screen).count() > 0;
        }, details);
        assertEquals(List.of(new RemoteViewKey(1002, "v1")), speakers(screen)
                .map(box -> ViewKeyKt.getViewKey(box.findViewById(R.id.sns_broadcast_guest_video))).collect(Collectors.toList()));
    }

    @Test
    public void aViewerGiftsAGuestFromTheGuestsGiftMenu() {
        LiveBroadcastActivity screen = watchTwoGuests();
        // the config shows the viewer a gift button on each guest's box: Bea's opens her gift menu, whose gift the server orders for her
        View gift = screen.findViewById(R.id.sns_guest_view).findViewById(R.id.sns_guestGiftBtn);
        Await.until(gift::isShown, details);
        gift.performClick();
        FragmentManager dialogs = fragment(screen, LiveBroadcastFragment.class).getChildFragmentManager();
        Await.until(() -> dialogs.findFragmentByTag(GuestGiftMenuDialogFragment.TAG) != null
                && ShownText.find(dialogs.findFragmentByTag(GuestGiftMenuDialogFragment.TAG).requireView(), "25") != null, details);
        View kiss = ShownText.find(dialogs.findFragmentByTag(GuestGiftMenuDialogFragment.TAG).requireView(), "25");
        while (!kiss.hasOnClickListeners()) kiss = (View) kiss.getParent();
        kiss.performClick();
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("PUT /sns/api/live/orders/live-gifts/")), details);
        String order = requests.stream().filter(r -> r.startsWith("PUT /sns/api/live/orders/live-gifts/")).findFirst().get();
        assertTrue(order, order.contains("kiss") && order.contains("GUEST") && order.contains("\"v1\""));
    }

    @Test
    public void aTapOnAGuestsVideoOpensTheGuestsMenu() {
        LiveBroadcastActivity screen = watchTwoGuests();
        View video = screen.findViewById(R.id.sns_second_guest_view).findViewById(R.id.sns_broadcast_guest_video);
        assertEquals(new RemoteViewKey(1002, "v1"), ViewKeyKt.getViewKey(video));
        video.performClick();
        FragmentManager dialogs = fragment(screen, LiveBroadcastFragment.class).getChildFragmentManager();
        Await.until(() -> dialogs.getFragments().stream().anyMatch(f -> f instanceof GuestMenuBottomSheetFragment && f.getView() != null
                && ShownText.on(f.requireView(), "Cid")), details); // Cid's menu, headed with his name
        // its follow row (laid out) follows Cid: the request reaches the server
        RecyclerView rows = dialogs.getFragments().stream().filter(f -> f instanceof GuestMenuBottomSheetFragment).findFirst().get().requireView().findViewById(R.id.sns_menu_items_list);
        Await.until(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 480, 800);
            return ShownText.on(rows, "Menu follow unfollow");
        }, details);
        ((View) ShownText.find(rows, "Menu follow unfollow").getParent()).performClick();
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("PUT /sns/api/relations/following/") && r.contains("ng2")), details);
    }

    @Test
    public void aGuestWhomTheStreamerMutesMutesItsOwnAudio() {
        activeGuest = ownGuest = true; // the viewer (its viewer object viewer-1) is the broadcast's guest
        ShadowRtcEngine.remoteUserJoined(VideoStreamer.UID_STREAMER);
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", details);
        Await.until(() -> liveQuery.subscribed("SNSVideoGuestBroadcast") && guestBoxes(screen) == 1, details);
        assertFalse(ShadowRtcEngine.localAudioMuted());
        // the streamer mutes it (the live query): its engine mutes its audio
        String own = guest("g1", "active", "Bea").replace("\"wg1\"", "\"viewer-1\"");
        liveQuery.push("update", "SNSVideoGuestBroadcast", own.replace("\"status\"", "\"isMuted\":true,\"status\""));
        Await.until(ShadowRtcEngine::localAudioMuted, details);
    }

    @Test
    public void aGuestsHeartbeatsGoOnAfterTheServerRefusesOne() {
        activeGuest = ownGuest = heartbeat = true; // the viewer (its viewer object viewer-1) is the broadcast's guest
        ShadowRtcEngine.remoteUserJoined(VideoStreamer.UID_STREAMER);
        LiveTab.watch(app, "v1", details);
        Await.until(() -> heartbeats.get() >= 2, () -> heartbeats + " heartbeats; " + details.get());
        assertTrue(calls.get("sns-video:viewerHeartbeat"), calls.get("sns-video:viewerHeartbeat").contains("\"viewer-1\""));
    }

    @Test
    public void theStreamersPollWithAGuestAsksToEndTheGuestsFirst() {
        LiveBroadcastActivity screen = goLive();
        Await.until(() -> liveQuery.subscribed("SNSVideoGuestBroadcast"), details);
        liveQuery.push("update", "SNSVideoGuestBroadcast", guest("g1", "active", "Bea"));
        BroadcastViewModel live = new ViewModelProvider(screen).get(BroadcastViewModel.class);
        Await.until(() -> live.getBroadcastMode().blockingFirst() instanceof BroadcastMode.SingleGuest, details);
        screen.findViewById(R.id.pollsBtn).performClick();
        FragmentManager dialogs = fragment(screen, LiveBroadcastFragment.class).getChildFragmentManager();
        String message = app.getString(R.string.sns_polls_guest_disabled_dialog_message);
        Supplier<SnsModalDialogFragment> dialog = () -> dialogs.getFragments().stream().filter(f -> f instanceof SnsModalDialogFragment && f.getView() != null
                && ShownText.on(f.requireView(), message)).map(SnsModalDialogFragment.class::cast).findFirst().orElse(null);
        Await.until(() -> dialog.get() != null, details);
        assertNull(dialogs.findFragmentByTag(PollsWithTimerStartDialog.TAG)); // no poll before the answer
        // its positive answer removes the guests (the server) and opens the poll's start
        dialog.get().requireView().findViewById(sns.common.ui.R.id.sns_modal_dialog_positive_btn).performClick();
        Await.until(() -> calls.containsKey("sns-video:removeGuestsFromBroadcast") && dialogs.findFragmentByTag(PollsWithTimerStartDialog.TAG) != null, details);
        assertTrue(calls.get("sns-video:removeGuestsFromBroadcast"), calls.get("sns-video:removeGuestsFromBroadcast").contains("\"v1\""));
    }

    @Test
    public void theStreamerSeesARequestAcceptsItShowsTheGuestAndKicksTheGuestAfterTheDialog() {
        LiveBroadcastActivity screen = goLive();
        Await.until(() -> "v1".equals(ShadowRtcEngine.joinedChannel()) && liveQuery.subscribed("SNSVideoGuestBroadcast"), details);
        assertEquals(0, guestBoxes(screen)); // no guest, no guest box
        // a request reaches the streamer (the server's live query): the guest button shows new requests
        ImageView guestButton = screen.findViewById(R.id.sns_streamer_menu).findViewById(R.id.guestBtn);
        assertNotEquals(GuestBroadcastState.BROADCASTER_NEW_REQUESTS.ordinal(), guestButton.getDrawable().getLevel());
        liveQuery.push("create", "SNSVideoGuestBroadcast", guest("g1", "pending", "Bea"));
        Await.until(() -> guestButton.getDrawable().getLevel() == GuestBroadcastState.BROADCASTER_NEW_REQUESTS.ordinal(), details);

        // its list shows the server's requests; accepting Bea's tells the server
        guestButton.performClick();
        FragmentManager dialogs = fragment(screen, LiveBroadcastFragment.class).getChildFragmentManager();
        Await.until(() -> row(dialogs, "Bea") != null && row(dialogs, "Cid") != null, details);
        row(dialogs, "Bea").findViewById(R.id.sns_guest_accept_request_btn).performClick();
        Await.until(() -> calls.containsKey("sns-video:acceptGuestBroadcastRequest"), details);
        assertEquals("{\"guestBroadcastId\":\"g1\"}", calls.get("sns-video:acceptGuestBroadcastRequest"));

        // the guest goes live (the live query) and its video reaches the engine: it shows in the guest view beside the host's
        liveQuery.push("update", "SNSVideoGuestBroadcast", guest("g1", "active", "Bea"));
        BroadcastViewModel live = new ViewModelProvider(screen).get(BroadcastViewModel.class);
        Await.until(() -> live.getBroadcastMode().blockingFirst() instanceof BroadcastMode.SingleGuest, details); // the guest's place is made
        ShadowRtcEngine.remoteUserJoined(1001);
        Await.until(() -> screen.findViewById(R.id.sns_guest_view).findViewById(R.id.sns_broadcast_guest_video) != null, () -> "no guest video: " + screen.findViewById(R.id.sns_broadcast_guest_video) + "; " + details.get());
        View guestView = screen.findViewById(R.id.sns_guest_view);
        assertEquals(new RemoteViewKey(1001, "v1"), ViewKeyKt.getViewKey(guestView.findViewById(R.id.sns_broadcast_guest_video)));
        assertTrue(guestView.isShown() && screen.findViewById(R.id.sns_broadcast_host_video).isShown());
        assertEquals(1, guestBoxes(screen)); // the guest's box alone

        // the guest view's exit asks first; the dialog's kick tells the server
        guestView.findViewById(R.id.sns_guestExitBtn).performClick();
        Await.until(() -> dialogs.findFragmentByTag(GuestNavigatorImpl.TAG_DIALOG_REMOVE_ACTIVE_GUEST) != null, details);
        assertFalse(calls.containsKey("sns-video:terminateGuestBroadcast"));
        dialogs.findFragmentByTag(GuestNavigatorImpl.TAG_DIALOG_REMOVE_ACTIVE_GUEST).requireView()
                .findViewById(sns.common.ui.R.id.sns_modal_dialog_positive_btn).performClick();
        Await.until(() -> calls.containsKey("sns-video:terminateGuestBroadcast"), details);
        assertEquals("{\"guestBroadcastId\":\"g1\"}", calls.get("sns-video:terminateGuestBroadcast"));
        // the guest's stream ends (the live query, no guest left): the broadcast is back to the host alone, with no guest box
        liveQuery.push("update", "SNSVideoGuestBroadcast", guest("g1", "terminated", "Bea").replace("\"total\":1", "\"total\":0"));
        Await.until(() -> live.getBroadcastMode().blockingFirst() == BroadcastMode.Default.INSTANCE && guestBoxes(screen) == 0, () -> guestBoxes(screen) + " guest boxes; " + details.get());
    }

    @Test
    public void theStreamerStartsNextGuestAndCallsTheNextContestant() {
        LiveBroadcastActivity screen = goLive();
        // the broadcast's next guest status, read as it loads, has found no game: a status that came after the start would end it
        LiveNextGuestViewModel game = new ViewModelProvider(screen).get(LiveNextGuestViewModel.class);
        Await.until(() -> game.getGameState().blockingFirst() == NextGuestState.GameEnded.INSTANCE, details);
        View nextGuest = screen.findViewById(R.id.sns_streamer_menu).findViewById(R.id.nextGuestBtn);
        Await.until(nextGuest::isShown, details);
        nextGuest.performClick();
        FragmentManager dialogs = fragment(screen, LiveBroadcastFragment.class).getChildFragmentManager();
        Await.until(() -> dialogs.findFragmentByTag("NextGuestNavigator:dialog:broadcasterNue") != null, details);
        assertFalse(requests.toString(), requests.stream().anyMatch(r -> r.contains("/next-guest/start")));
        dialogs.findFragmentByTag("NextGuestNavigator:dialog:broadcasterNue").requireView()
                .findViewById(sns.common.ui.R.id.sns_modal_dialog_positive_btn).performClick();
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("POST") && r.contains("/next-guest/start")), details);
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.contains("/next-guest/start") && r.contains("\"v1\"")));

        // the game's contestant box shows; its next button calls the next contestant
        View box = screen.findViewById(R.id.sns_next_guest_contestant_view);
        Await.until(box::isShown, details);
        box.findViewById(R.id.sns_next_game_contestant_next_btn).performClick();
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("POST") && r.contains("/next-guest/next")), details);
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.contains("/next-guest/next") && r.contains("\"reason\":\"next\"")));
    }

    @Test
    public void aViewerOfANextGuestGameJoinsTheQueue() {
        nextGuestGame = true;
        ShadowRtcEngine.remoteUserJoined(VideoStreamer.UID_STREAMER);
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", details);
        Await.until(() -> "v1".equals(ShadowRtcEngine.joinedChannel()), details);
        // the game runs (the server's game status): the viewer's buttons hold the join button, whose tap (the
        // permissions held) joins the queue with the viewer's uid in the channel
        Await.until(() -> screen.findViewById(R.id.sns_next_guest_join_btn_view) != null && screen.findViewById(R.id.sns_next_guest_join_btn_view).isShown(), details);
        View box = screen.findViewById(R.id.sns_next_guest_contestant_view); // the game's box shows no streamer's next or close
        Await.until(box::isShown, details);
        assertFalse(box.findViewById(R.id.sns_next_game_contestant_next_btn).isShown() || box.findViewById(R.id.sns_next_date_close_btn).isShown());
        screen.findViewById(R.id.sns_next_guest_join_btn_view).performClick();
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("POST") && r.contains("/next-guest/join")), details);
        String join = requests.stream().filter(r -> r.contains("/next-guest/join")).findFirst().get();
        assertTrue(join, join.contains("\"gameId\":\"ng1\"") && join.contains("\"" + ShadowRtcEngine.localUid() + "\""));
        // during the game the guest button tells that guests are off
        screen.findViewById(R.id.viewerOverflowMenu).findViewById(R.id.guestBtn).performClick();
        Fragment nav = fragment(screen, LiveBroadcastFragment.class).getChildFragmentManager().findFragmentByTag(GuestNavigationFragment.TAG);
        String off = app.getString(R.string.sns_next_guest_disabled_dialog_message);
        Await.until(() -> child(nav, SnsModalDialogFragment.class) != null && ShownText.on(child(nav, SnsModalDialogFragment.class).requireView(), off), details);
    }

    /** A viewer watches v1, whose guests Bea (1001) and Cid (1002) show in their boxes. */
    private LiveBroadcastActivity watchTwoGuests() {
        activeGuest = secondGuest = true;
        IntStream.of(VideoStreamer.UID_STREAMER, 1001, 1002).forEach(ShadowRtcEngine::remoteUserJoined);
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", details);
        Await.until(() -> guestBoxes(screen) == 2 && screen.findViewById(R.id.sns_second_guest_view).findViewById(R.id.sns_broadcast_guest_video) != null, details);
        return screen;
    }

    private static String gift(String id, int price) {
        return "{\"id\":\"" + id + "\",\"sku\":\"sku-" + id + "\",\"name\":\"" + id + "\",\"categories\":[\"video-gift\",\"love\"],\"purchase\":{\"price\":" + price
                + ",\"currency\":\"points\"},\"charges\":[],\"availability\":{},\"active\":true,\"visible\":true,\"vipTier\":0,\"imageName\":\"" + id + ".png\"}";
    }

    private LiveBroadcastActivity goLive() {
        return LiveTab.goLive(app, screen -> calls.containsKey("sns-chat:getChatByName"), details);
    }

    /** A guest broadcast of v1 (stream uid 1001 for g1), by the viewer named {@code name}. */
    private static String guest(String id, String status, String name) {
        return "{\"__type\":\"Object\",\"className\":\"SNSVideoGuestBroadcast\",\"objectId\":\"" + id + "\",\"status\":\"" + status
                + "\",\"streamClientId\":\"" + (id.equals("g1") ? 1001 : 1002) + "\",\"position\":0,\"total\":1,\"createdAt\":\"2026-01-01T10:00:00.000Z\","
                + "\"broadcast\":{\"__type\":\"Pointer\",\"className\":\"SNSVideo\",\"objectId\":\"v1\"},\"videoViewer\":{\"__type\":\"Object\","
                + "\"className\":\"SNSVideoViewer\",\"objectId\":\"w" + id + "\",\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\","
                + "\"objectId\":\"d" + id + "\",\"firstName\":\"" + name + "\",\"networkUserId\":\"n" + id + "\",\"socialNetwork\":{\"__type\":\"Object\","
                + "\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u" + id + "\"}}}}";
    }

    /** How many of the broadcast's four guest boxes show. */
    private static long guestBoxes(LiveBroadcastActivity screen) {
        return IntStream.of(R.id.sns_guest_view, R.id.sns_second_guest_view, R.id.sns_third_guest_view, R.id.sns_fourth_guest_view)
                .filter(id -> screen.findViewById(id).isShown()).count();
    }

    /** The guest boxes that show their guest speaks. */
    private static Stream<View> speakers(LiveBroadcastActivity screen) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return IntStream.of(R.id.sns_guest_view, R.id.sns_second_guest_view, R.id.sns_third_guest_view, R.id.sns_fourth_guest_view)
                .mapToObj(id -> (View) screen.findViewById(id)).filter(box -> box.findViewById(R.id.sns_guest_audio_volume_indicator).isShown());
    }

    /** The row of the guest requests list whose name starts with {@code name}, once laid out. */
    private static View row(FragmentManager dialogs, String name) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment requests = dialogs.findFragmentByTag(GuestRequestsFragment.TAG);
        if (requests == null || requests.getView() == null) return null;
        RecyclerView list = requests.requireView().findViewById(R.id.sns_guest_requests_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.sns_guest_name);
            if (shown != null && shown.getText().toString().startsWith(name)) return list.getChildAt(i);
        }
        return null;
    }

    private static <F> F child(Fragment parent, Class<F> type) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return parent.getChildFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    private static <F> F fragment(LiveBroadcastActivity screen, Class<F> type) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }
}
