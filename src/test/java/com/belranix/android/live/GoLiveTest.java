package com.belranix.android.live;

import static org.junit.Assert.*;
import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.utils.login.LoginManager;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.VideoStreamer;
import com.meetme.broadcast.render.LocalViewKey;
import com.meetme.broadcast.render.ViewKeyKt;
import com.meetme.util.android.PermissionUtils;
import io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder;
import io.wondrous.sns.broadcast.end.streamer.BroadcastEndStreamerFragment;
import io.wondrous.sns.broadcast.start.BroadcastStartFragment;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import okhttp3.mockwebserver.MockResponse;
import androidx.lifecycle.ViewModelProvider;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import sns.core.R;
import testsupport.*;

/**
 * Going live: the LIVE tab's "go live" action (the streaming permissions held) opens the broadcast screen as a
 * broadcaster; its start screen creates the broadcast on the server, the screen then broadcasts it (joins its channel as
 * broadcaster, showing the camera), and closing it (the header's close or the back press) ends the broadcast on the
 * server, leaves the channel and shows the streamer's end screen with how long it ran (with its error line when the
 * server fails to end it). The start screen's tags picker lists the server's tags, and the tag chosen there goes live with the broadcast.
 */
@RunWith(AndroidStartRunner.class)
public class GoLiveTest {
    /** The body of each cloud function called, by name. */
    private static final Map<String, String> calls = new ConcurrentHashMap<>();
    /** The server's answers to the next creations, before it creates the broadcast. */
    private static final Queue<MockResponse> refusals = new ConcurrentLinkedQueue<>();
    /** When the broadcast began: 65 and a half minutes ago. */
    private static volatile String createdAt;
    /** Whether the server fails to end the broadcast. */
    private static volatile boolean endFails;
    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        calls.put(function, body);
        switch (function) {
            case "sns-video:createBroadcast": return refusals.isEmpty() ? broadcast() : refusals.poll();
            case "sns-video:getBroadcast": return broadcast();
            case "sns-video:renewBroadcasterToken": return new MockResponse().setBody("{\"result\":{\"token\":\"t-b9\",\"expiration\":" + (System.currentTimeMillis() + 3_600_000L) + "}}");
            case "sns-video:endBroadcast": return endFails ? new MockResponse().setResponseCode(500).setBody("{}") : new MockResponse().setBody("{\"result\":true}");
            case "sns-chat:getChatByName": return new MockResponse().setBody("{\"result\":{\"__type\":\"Object\",\"className\":\"SNSChat\",\"objectId\":\"c9\",\"name\":\"b9\"}}");
            case "sns-video:getTrendingBroadcasts": // the feed shows no error, so the go live action shows
                return new MockResponse().setBody("{\"result\":{\"more\":false,\"broadcasts\":[],\"metadata\":{\"broadcasts\":[]}}}");
            case "sns-video:getTags": return new MockResponse().setBody("{\"result\":[" + tag("music", "Music") + "," + tag("dance", "Dance") + "]}");
            default: return new MockResponse().setBody("{\"result\":[]}");
        }
    }, path -> path.startsWith("config") ? new MockResponse().setBody("{\"live\":{\"channelTokensEnabled\":true,\"streamTagging\":{\"enabled\":true,\"maxSelectableTags\":2}},"
            + "\"levels\":{\"streamer\":{\"enabled\":true,\"broadcastEndEnabled\":true}}}") // the end screen shows the streamer's level
            : path.startsWith("levels/definitions") ? new MockResponse().setBody("{\"streamer\":{\"groups\":[],\"levels\":["
                    + "{\"id\":\"s1\",\"name\":\"Rookie\",\"shortName\":\"1\",\"pointsRequired\":0,\"groupId\":\"g\"},"
                    + "{\"id\":\"s2\",\"name\":\"Star\",\"shortName\":\"2\",\"pointsRequired\":100,\"groupId\":\"g\",\"smallImage\":\"star.png\"}]},\"viewer\":{\"groups\":[],\"levels\":[]}}")
            : path.startsWith("levels/user/me") ? new MockResponse().setBody("{\"streamer\":{\"totalPoints\":1500,\"levelId\":\"s2\",\"activeBoosts\":[]}}")
            : path.startsWith("levels/user/") ? new MockResponse().setBody("{\"streamer\":{\"totalPoints\":1200,\"levelId\":\"s2\",\"activeBoosts\":[]}}") // at the start
            : path.startsWith("video-metadata/broadcast/") ? new MockResponse().setBody("{\"broadcast\":{},\"features\":[]}")
            : null);
    @BeforeClass public static void startServer() throws Exception { server.start(); } // before the app reads the setting
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    private final BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();

    @Before public void logIn() {
        // a binding reaches the video service's binder, and an unbinding reports no disconnection, as on Android
        var video = Robolectric.buildService(BroadcastService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BroadcastService.class), video.get().new ServiceBinder());
        Shadows.shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        video.create().bind(); // the service makes its streamer (on the engine's stand-in) when bound
        calls.clear();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        createdAt = iso.format(new Date(System.currentTimeMillis() - 65 * 60_000L - 30_000L));
        OnlineDevice.connect();
        Shadows.shadowOf(app).grantPermissions(PermissionUtils.STREAMING_PERMISSIONS_W_PHOTO_MESSAGES);
        LoginManager.startSession(app, "session-1");
    }

    @Test
    public void goLiveCreatesTheBroadcastAndClosingEndsItWithTheEndScreen() throws Exception {
        // the LIVE tab's go live opens the broadcast screen, whose start button creates the broadcast, which it then loads
        LiveBroadcastActivity screen = LiveTab.goLive(app, s -> calls.containsKey("sns-chat:getChatByName"), () -> "calls: " + calls.keySet());
        assertEquals("{\"streamDescription\":\"\"}", calls.get("sns-video:createBroadcast"));
        assertEquals("{\"broadcastId\":\"b9\"}", calls.get("sns-video:getBroadcast"));
        assertEquals("{\"groupName\":\"b9\"}", calls.get("sns-chat:getChatByName")); // the broadcast's chat
        // it joins the broadcast's channel as its broadcaster (with the server's token), the camera's view as the host's video
        Await.until(() -> "b9".equals(ShadowRtcEngine.joinedChannel()), () -> "not joined; calls: " + calls.keySet());
        assertEquals(VideoStreamer.UID_STREAMER, ShadowRtcEngine.localUid());
        assertEquals("{\"broadcastId\":\"b9\"}", calls.get("sns-video:renewBroadcasterToken"));
        Await.until(() -> ViewKeyKt.getViewKey(screen.findViewById(R.id.sns_broadcast_host_video)) instanceof LocalViewKey,
                () -> "host video: " + screen.findViewById(R.id.sns_broadcast_host_video));
        // the header shows the broadcast's numbers from the server (its viewers) at once, with no live update
        TextView views = screen.findViewById(R.id.viewsCount);
        Await.until(() -> "3".equals(views.getText().toString()), () -> "views: " + views.getText() + "; calls: " + calls.keySet());

        // the header shows the streamer's level from the server (its points at the start of the broadcast)
        Await.until(() -> screen.findViewById(R.id.levelBadgeBtn).isShown(), () -> "no level badge; calls: " + calls.keySet());
        // the live config leaves the stream description off: the chat shows none of the server's broadcast
        assertFalse(ShownText.on(fragment(screen, io.wondrous.sns.ui.ChatMessagesFragment.class).requireView(), "Evening songs"));
        // the close in the header's options ends the broadcast on the server and leaves the channel; the end screen shows
        // how long it ran, and its close button leaves
        ((ActionMenuView) screen.findViewById(R.id.sns_live_options_menu)).getMenu().performIdentifierAction(R.id.btn_close, 0);
        Await.until(() -> fragment(screen, BroadcastEndStreamerFragment.class) != null, () -> "calls: " + calls.keySet());
        assertEquals("{\"broadcastId\":\"b9\"}", calls.get("sns-video:endBroadcast"));
        assertNull(ShadowRtcEngine.joinedChannel());
        BroadcastEndStreamerFragment end = fragment(screen, BroadcastEndStreamerFragment.class);
        TextView ran = end.requireView().findViewById(R.id.sns_end_msg);
        String hours = app.getResources().getQuantityString(sns.common.ui.R.plurals.sns_duration_hours, 1, 1);
        String minutes = app.getResources().getQuantityString(sns.common.ui.R.plurals.sns_duration_minutes, 5, 5);
        String duration = app.getString(R.string.sns_stream_duration, app.getString(sns.common.ui.R.string.sns_duration_format, hours, minutes));
        Await.until(() -> duration.equals(ran.getText().toString()), () -> "shows " + ran.getText() + "; calls: " + calls.keySet());
        // the stats' rows by their labels (the likes, as no one followed), and the streamer's level from the server, with the points earned since the start
        assertTrue(ShownText.on(end.requireView(), app.getString(sns.common.ui.R.string.sns_viewers)));
        assertTrue(ShownText.on(end.requireView(), app.getString(sns.common.ui.R.string.sns_hearts)));
        assertFalse(ShownText.on(end.requireView(), app.getString(R.string.sns_stream_history_new_fans)));
        String points = app.getString(R.string.sns_levels_sp_format).replace("{current_value}", "1,500");
        String earned = app.getString(R.string.sns_levels_sp_changed_format).replace("{changed_value}", "300");
        Await.until(() -> ShownText.on(end.requireView(), "Star") && ShownText.on(end.requireView(), points) && ShownText.on(end.requireView(), earned),
                () -> "no level; calls: " + calls.keySet());
        assertFalse(ShownText.on(end.requireView(), "End level points earned"));
        android.widget.ProgressBar progress = end.requireView().findViewById(R.id.sns_end_level_progress_bar); // the last level: full
        assertTrue(progress.isShown() && !progress.isIndeterminate() && progress.getMax() > 0 && progress.getProgress() == progress.getMax());
        end.requireView().findViewById(R.id.sns_close_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedDescriptionShowsWhyAndTheStartCanBeTriedAgainButABanEndsIt() throws Exception {
        Intent broadcaster = new LiveBroadcastIntentBuilder(app, app.provideSnsLive().component().snsAppSpecifics()).isBroadcaster().create();
        LiveBroadcastActivity screen = Robolectric.buildActivity(LiveBroadcastActivity.class, broadcaster).setup().get();
        BroadcastStartFragment startScreen = startScreenOf(screen);
        View start = startScreen.requireView().findViewById(R.id.sns_startBtn);
        refusals.add(refusal("\"{\\\"reason\\\":\\\"name\\\",\\\"message\\\":\\\"Not that\\\"}\""));
        start.performClick();
        Await.until(() -> startScreen.getParentFragmentManager().findFragmentByTag("InappropriateDescriptionDialogFragment") != null,
                () -> "no dialog; calls: " + calls.keySet());
        assertEquals(View.VISIBLE, startScreen.requireView().getVisibility());
        start.performClick(); // a refusal does not stop the next try
        Await.until(() -> calls.containsKey("sns-video:getBroadcast"), () -> "calls: " + calls.keySet());

        LiveBroadcastActivity again = Robolectric.buildActivity(LiveBroadcastActivity.class, broadcaster).setup().get();
        refusals.add(refusal("\"1893456000000\"")); // banned until then
        startScreenOf(again).requireView().findViewById(R.id.sns_startBtn).performClick();
        Await.until(again::isFinishing, () -> "calls: " + calls.keySet());
        assertEquals(app.getString(R.string.sns_broadcast_suspended_body), ShadowToast.getTextOfLatestToast());
    }

    private static MockResponse broadcast() {
        return new MockResponse().setBody("{\"result\":{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"b9\",\"isActive\":true,"
                + "\"totalViewers\":3,\"streamDescription\":\"Evening songs\",\"createdAt\":\"" + createdAt + "\",\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\","
                + "\"objectId\":\"d1\",\"firstName\":\"Ann\",\"networkUserId\":\"n1\",\"socialNetwork\":{\"__type\":\"Object\","
                + "\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
                + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}}");
    }

    @Test
    public void theBackPressEndsTheBroadcastAndAnEndThatFailsShowsTheEndScreenWithItsError() throws Exception {
        endFails = true;
        Intent broadcaster = new LiveBroadcastIntentBuilder(app, app.provideSnsLive().component().snsAppSpecifics()).isBroadcaster().create();
        LiveBroadcastActivity screen = Robolectric.buildActivity(LiveBroadcastActivity.class, broadcaster).setup().get();
        startScreenOf(screen).requireView().findViewById(R.id.sns_startBtn).performClick();
        BroadcastViewModel live = new ViewModelProvider(screen).get(BroadcastViewModel.class);
        Await.until(() -> live.getCurrentBroadcast().blockingFirst().getOrNull() != null && startScreenOf(screen) == null,
                () -> "calls: " + calls.keySet()); // the broadcast the screen now broadcasts
        screen.getOnBackPressedDispatcher().onBackPressed(); // the back press ends it, as the close does
        Await.until(() -> fragment(screen, BroadcastEndStreamerFragment.class) != null, () -> "no end screen; calls: " + calls.keySet());
        endFails = false;
        assertTrue(fragment(screen, BroadcastEndStreamerFragment.class).requireView().findViewById(R.id.errorMsg).isShown());
        assertEquals("{\"broadcastId\":\"b9\"}", calls.get("sns-video:endBroadcast"));
    }

    @Test
    public void theTagsPickerListsTheServersTagsAndTheChosenTagGoesLive() throws Exception {
        Intent broadcaster = new LiveBroadcastIntentBuilder(app, app.provideSnsLive().component().snsAppSpecifics()).isBroadcaster().create();
        LiveBroadcastActivity screen = Robolectric.buildActivity(LiveBroadcastActivity.class, broadcaster).setup().get();
        BroadcastStartFragment start = startScreenOf(screen);
        View editTags = start.requireView().findViewById(R.id.sns_stream_edit_tags_button);
        Await.until(editTags::isShown, () -> "no tags button; calls: " + calls.keySet()); // the config turns tagging on
        // the start screen's buttons read as the words the app has for them, and no placeholder label shows
        assertEquals("Go Live", ((TextView) start.requireView().findViewById(R.id.sns_startBtn)).getText().toString());
        assertEquals(app.getString(com.flurv.android.R.string.sns_add_stream_tag_title), ((TextView) editTags).getText().toString());
        assertFalse(ShownText.on(start.requireView(), "Be good warning lbl"));
        // the config has no stream description: neither its label nor its field shows
        assertFalse(start.requireView().findViewById(R.id.stream_description_view_label).isShown()
                || start.requireView().findViewById(R.id.stream_description_edit_text).isShown());
        editTags.performClick();
        Await.until(() -> tagsList(start) != null && tagsList(start).getAdapter().getItemCount() == 2, () -> "no tags; calls: " + calls.keySet());
        RecyclerView list = tagsList(start);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        TextView dance = (TextView) list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Dance", dance.getText().toString());
        dance.performClick();
        Toolbar toolbar = ((Fragment) tags(start)).requireView().findViewById(R.id.sns_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.sns_tags_done, 0);

        Await.until(() -> tags(start) == null && ShownText.find(start.requireView(), "Dance") != null, () -> "no chosen tag; calls: " + calls.keySet());
        start.requireView().findViewById(R.id.sns_startBtn).performClick();
        Await.until(() -> calls.containsKey("sns-video:createBroadcast"), () -> "calls: " + calls.keySet());
        assertTrue(calls.get("sns-video:createBroadcast"), calls.get("sns-video:createBroadcast").contains("\"streamTags\":[\"dance\"]"));
        assertFalse(ShownText.on(screen, "Sns broadcast header subscribe")); // the streamer's own header offers no subscribe
    }

    private static String tag(String id, String title) {
        return "{\"__type\":\"Object\",\"className\":\"SNSTagDetails\",\"objectId\":\"o-" + id + "\",\"id\":\"" + id + "\",\"title\":\"" + title + "\"}";
    }

    /** The tags picker the start screen shows, if it does. */
    private static DialogFragment tags(BroadcastStartFragment start) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return start.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof DialogFragment && f.getView() != null
                && f.getView().findViewById(R.id.sns_tags_rv) != null).map(DialogFragment.class::cast).findFirst().orElse(null);
    }

    private static RecyclerView tagsList(BroadcastStartFragment start) {
        DialogFragment tags = tags(start);
        return tags == null ? null : tags.requireView().findViewById(R.id.sns_tags_rv);
    }

    private static MockResponse refusal(String error) { return new MockResponse().setResponseCode(400).setBody("{\"code\":119,\"error\":" + error + "}"); }

    private static BroadcastStartFragment startScreenOf(LiveBroadcastActivity screen) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return fragment(screen, BroadcastStartFragment.class);
    }

    private static <F> F fragment(LiveBroadcastActivity screen, Class<F> type) {
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }
}
