package io.wondrous.sns.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.live.LiveBroadcastActivity;
import io.wondrous.sns.broadcast.contest.results.ContestResultDialog;
import io.wondrous.sns.ui.fragments.BotwCongratsDialogFragment;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.mockwebserver.MockResponse;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LiveQuery;
import testsupport.LiveTab;
import testsupport.LocalServer;
import testsupport.ShownText;

/**
 * What shows over a viewer's broadcast besides the stream: the animations and animating messages of the gifts sent in
 * it, the congratulations of a viewer ranked in the streamer's last week's best, and the rewards button's icon.
 */
@RunWith(AndroidStartRunner.class)
public class BroadcastOverlaysTest {

    private static final String VIDEO = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"o1\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\","
            + "\"networkUserId\":\"n1\",\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}";
    private static final String CHAT = "{\"__type\":\"Object\",\"className\":\"SNSChat\",\"objectId\":\"c1\",\"name\":\"o1\"}";
    /** The catalog: a plain gift, and a premium one with its animation. */
    private static final String CATALOG = "{\"nextCursor\":null,\"items\":[" + gift("kiss", "\"love\"") + ","
            + gift("rose", "\"premium-subscription\"").replace("\"active\"", "\"animationName\":\"rose.json\",\"active\"") + "]}";
    /** Last week's best fans of Ann: Cid, then the user ("me", n9). */
    private static final String FANS = "{\"nextCursor\":null,\"items\":[" + fan("n3", "Cid", 1) + "," + fan("n9", "Me", 2) + "]}";
    /** The video ads of broadcasts on, a first one a tenth of a second in, ads of at most 10 s. */
    private static final String VIDEO_ADS = ",\"liveVideoAds\":{\"enabled\":true,\"firstCheckDelayInMillis\":100,\"maxAdDuration\":10}";
    /**
     * The rewards config: Nimbus (whose stand-in plays a local test video) gives the broadcasts' inline ads; the live
     * screen's rewards icon (its URL put in by the answer) shows while RevU's offer wall is on.
     */
    private static final String REWARDS = "{\"placements\":{\"live\":{\"iconPaths\":[\"ICON\"],\"iconOfferAmount\":50,\"menuOffers\":[\"revu.offerwall\"]}},"
            + "\"revu\":{\"enabled\":true,\"adUnitId\":\"unit-revu\",\"appKey\":\"key-revu\"},"
            + "\"nimbus\":{\"enabled\":true,\"adUnitId\":\"unit-nimbus\","
            + "\"appKey\":\"key-nimbus\",\"placementOverrides\":[{\"name\":\"live_outstream\",\"enabled\":true}]}}";
    private static volatile boolean videoAds;
    private static volatile boolean contests; // the config's contest results popup in the stream
    private static volatile boolean streamersContest; // the config places the streamer's contests; the broadcast's metadata holds one
    /** The user's contests: a finalized one, placed first for 500 diamonds, and one still running. */
    private static final String CONTESTS = "{\"items\":[" + contest("k1", "finalized") + "," + contest("k2", "created") + "]}";
    private static final LiveQuery liveQuery = new LiveQuery();
    private static final List<String> requests = new CopyOnWriteArrayList<>();

    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        requests.add(function);
        MockResponse watched = LiveTab.watched(function, VIDEO);
        if (watched != null) return watched;
        return new MockResponse().setBody(function.equals("sns-chat:getChatByName") ? "{\"result\":" + CHAT + "}" : "{\"result\":[]}");
    }, liveQuery, request -> {
        String path = request.getPath();
        requests.add(path);
        if (path.startsWith("/sns/api/config")) {
            return new MockResponse().setBody("{\"leaderboards\":{\"previousWeekTopEnabled\":" + !videoAds + "}" + (videoAds ? VIDEO_ADS : "")
                    + (contests ? ",\"contests\":{\"resultsPopupInStreamEnabled\":true}" : "")
                    + (streamersContest ? ",\"contests\":{\"enabled\":true,\"viewerPlacementEnabled\":true}" : "") + "}");
        }
        if (streamersContest && path.equals("/sns/api/video-metadata/broadcast/o1")) { // Ann's running contest, in which she stands third
            return new MockResponse().setBody("{\"broadcast\":{\"result\":" + VIDEO + "},\"features\":[{\"type\":\"contests\",\"payload\":{\"items\":[{\"position\":3,"
                    + "\"diamondsToNextPosition\":20,\"contest\":{\"id\":\"k3\",\"name\":\"Spring\",\"startTime\":0,\"endTime\":4000000000000,\"state\":\"active\","
                    + "\"userType\":\"streamer\",\"details\":{\"awards\":[],\"timeLeftToShowTimer\":0,\"streamMinStartPosition\":10,\"style\":{\"winners\":3}}}}]}}]}");
        }
        if (path.startsWith("/sns/api/rewards/v2/config")) {
            return new MockResponse().setBody(REWARDS.replace("ICON", request.getRequestUrl().resolve("/rewards/icon_[dpi].png").toString()));
        }
        if (path.startsWith("/sns/api/live/gifts/catalog")) return new MockResponse().setBody(CATALOG);
        if (path.startsWith("/sns/api/contests/users/me?userType=viewer")) return new MockResponse().setBody(CONTESTS);
        if (path.startsWith("/sns/api/profiles/me")) return new MockResponse().setBody("{\"userId\":\"t9\",\"network\":\"flurv\",\"networkUserId\":\"n9\",\"firstName\":\"Me\"}");
        if (path.startsWith("/sns/api/leaderboards/") && path.contains("PREVIOUS_WEEK")) return new MockResponse().setBody(FANS);
        return path.startsWith("/sns/api/") ? new MockResponse().setBody("{}") : null;
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    @Before public void noVideoAds() { videoAds = false; }
    @Before public void noContests() { contests = false; streamersContest = false; }

    /**
     * Gifts pushed to the broadcast's chat: a repeated gift animates once with its multiplier, and a premium gift's
     * animation is asked of the animation manager, whose player fetches the gift's animation file.
     */
    @Test
    public void aGiftAnimatesOverTheBroadcastAndARepeatShowsItsMultiplier() {
        // a phone with 4 GB, whose year class plays the gifts' full animations
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4096L * 1024 * 1024;
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        LiveBroadcastActivity screen = watch();
        Await.until(() -> liveQuery.subscribed("SNSGiftMessage"), () -> "the chat's gifts are not followed; " + requests);
        liveQuery.push("create", "SNSGiftMessage", giftMessage("gm1", "kiss"));
        liveQuery.push("create", "SNSGiftMessage", giftMessage("gm2", "kiss"));
        liveQuery.push("create", "SNSGiftMessage", giftMessage("gm3", "rose"));
        View streak = screen.findViewById(sns.core.R.id.sns_broadcast_gift_streak);
        Await.until(() -> multiplier(streak) != null, () -> "no multiplier; " + requests);
        assertEquals("x2 ", multiplier(streak));
        Await.until(() -> requests.contains("/sns/assets/images/gifts/lottie/rose.json"), () -> "no animation; " + requests);
        assertTrue(requests.stream().noneMatch(p -> p.contains("/lottie/kiss")));
    }

    /** The rewards config's icon for the live screen, with its offer, shows on the viewer's rewards button. */
    @Test
    public void theViewersRewardsButtonShowsTheRewardsIconAndOffer() {
        LiveBroadcastActivity screen = watch();
        View button = screen.findViewById(sns.core.R.id.sns_rewards_view);
        Await.until(() -> requests.stream().anyMatch(p -> p.startsWith("/rewards/icon_") && !p.contains("dpi")), () -> "no icon; " + requests);
        TextView offer = button.findViewById(sns.core.R.id.sns_reward_advertising_view_currency_count);
        Await.until(() -> offer.getText().toString().startsWith("50 "), () -> "offer: " + offer.getText());
        assertTrue(button.isShown());
    }

    /** The congratulations show for the streamer the server ranks the user in, once: the week's next visit shows none. */
    @Test
    public void aViewerInTheStreamersLastWeeksBestIsCongratulatedOnceAWeek() {
        // the week's boundary is the end of its first day (the locale's) in EST: a week that does not start today
        Locale saved = Locale.getDefault();
        boolean sunday = Calendar.getInstance(TimeZone.getTimeZone("EST"), Locale.US).get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
        Locale.setDefault(sunday ? Locale.FRANCE : Locale.US);
        try {
            congratulatedOnceAWeek();
        } finally {
            Locale.setDefault(saved);
        }
    }

    private static void congratulatedOnceAWeek() {
        LiveBroadcastActivity screen = watch();
        Await.until(() -> screen.getSupportFragmentManager().findFragmentByTag(BotwCongratsDialogFragment.TAG) != null, () -> "no dialog; " + requests);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(BotwCongratsDialogFragment.TAG);
        TextView message = dialog.requireView().findViewById(sns.core.R.id.sns_botw_message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("#2") && message.getText().toString().contains("Ann"));
        dialog.requireView().findViewById(sns.core.R.id.sns_botw_continue).performClick();
        screen.finish();

        LiveBroadcastActivity again = watch();
        Await.until(() -> requests.contains("sns-chat:getChatByName"), () -> "not watched; " + requests);
        long end = System.currentTimeMillis() + 500; // time for a look-up of last week's best, were it due
        Await.until(() -> System.currentTimeMillis() > end);
        assertTrue(requests.toString(), requests.stream().noneMatch(p -> p.contains("PREVIOUS_WEEK")));
        assertNull(again.getSupportFragmentManager().findFragmentByTag(BotwCongratsDialogFragment.TAG));
    }

    /**
     * With the server's video ads on, the viewer's broadcast loads the inline ad of the rewards config's provider,
     * shows it (the broadcast minimized) and hides it at its end.
     */
    @Test
    public void withTheServersVideoAdsOnTheBroadcastShowsTheInlineAdUntilItsEnd() {
        videoAds = true;
        LiveBroadcastActivity screen = watch();
        View ad = screen.findViewById(sns.core.R.id.sns_video_ad_container);
        Await.until(ad::isShown, () -> "no ad; " + requests);
        ArrayList<View> video = new ArrayList<>();
        screen.findViewById(sns.core.R.id.sns_video_ad_layout).findViewsWithText(video, "Test video ad", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(video.size() == 1 && video.get(0).isShown());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS); // the ad plays to its end
        Await.until(() -> !ad.isShown(), () -> "the ad stays");
        assertEquals(0, ((ViewGroup) screen.findViewById(sns.core.R.id.sns_video_ad_layout)).getChildCount());
    }

    /**
     * A watching viewer's screen is where the payment offers' modal may show; with the config's popup on, the result of a
     * finalized contest the viewer placed in shows over the broadcast.
     */
    @Test
    public void theResultOfAContestTheViewerPlacedInShowsOverTheBroadcast() {
        contests = true;
        LiveBroadcastActivity screen = watch();
        Await.until(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ContestResultDialog && f.getView() != null),
                () -> "no contest result; " + requests);
        // once the viewer watches, the screen holds the marker of a watching viewer, under which the offers' modal may show
        Await.until(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof sns.live.LiveBroadcastViewerMarker)
                && screen.getSupportFragmentManager().findFragmentByTag("payment-offer-modal-trigger-fragment") != null, () -> "no viewer's marker; " + requests);
    }

    /** The streamer's contest that the broadcast's metadata holds (her own contests' answer holds none) shows over the stream. */
    @Test
    public void aContestThatTheBroadcastsMetadataHoldsShowsForItsStreamer() {
        streamersContest = true;
        LiveBroadcastActivity screen = watch();
        ViewGroup container = screen.findViewById(sns.core.R.id.sns_contests_container);
        Await.until(() -> ShownText.on(container, "Common number format: 3"), () -> "the metadata's contest, third, not shown; " + requests);
    }

    private static String contest(String id, String state) {
        return "{\"position\":1,\"diamondsToNextPosition\":0,\"contest\":{\"id\":\"" + id + "\",\"name\":\"Week\",\"networks\":[],\"startTime\":1,"
                + "\"endTime\":2,\"state\":\"" + state + "\",\"userType\":\"viewer\",\"details\":{\"awards\":[{\"type\":\"diamonds\",\"value\":500}],"
                + "\"timeLeftToShowTimer\":0,\"streamMinStartPosition\":0,\"style\":{\"siteUrl\":\"https://contests\",\"winners\":3}}}}";
    }

    private static LiveBroadcastActivity watch() {
        requests.clear();
        liveQuery.forget();
        return LiveTab.watch((BelranixApp) RuntimeEnvironment.getApplication(), "o1", requests::toString);
    }

    /** The multiplier the gift streak shows, null while none shows. */
    private static String multiplier(View streak) {
        for (int i = 0; i < ((ViewGroup) streak).getChildCount(); i++) {
            TextView label = ((ViewGroup) streak).getChildAt(i).findViewById(sns.core.R.id.lbl_multiplier);
            if (label.isShown()) return label.getText().toString();
        }
        return null;
    }

    private static String gift(String id, String category) {
        return "{\"id\":\"" + id + "\",\"sku\":\"sku-" + id + "\",\"name\":\"" + id.toUpperCase() + "\",\"categories\":[\"video-gift\"," + category + "],"
                + "\"purchase\":{\"price\":10,\"currency\":\"points\"},\"exchange\":{\"price\":5,\"currency\":\"diamonds\"},"
                + "\"charges\":[],\"availability\":{},\"active\":true,\"visible\":true,\"vipTier\":0,\"imageName\":\"" + id + ".png\"}";
    }

    private static String fan(String networkUserId, String name, int position) {
        return "{\"userId\":\"flurv:user:" + networkUserId + "\",\"position\":" + position + ",\"score\":" + (600 - position * 100) + ","
                + "\"profile\":{\"userId\":\"flurv:user:" + networkUserId + "\",\"network\":\"flurv\",\"networkUserId\":\"" + networkUserId
                + "\",\"firstName\":\"" + name + "\"}}";
    }

    /** Bea's gift message of gift {@code giftId} in the broadcast's chat. */
    private static String giftMessage(String id, String giftId) {
        return "{\"__type\":\"Object\",\"className\":\"SNSGiftMessage\",\"objectId\":\"" + id + "\","
                + "\"createdAt\":\"2026-12-17T10:01:00.000Z\",\"chatName\":\"o1\",\"text\":\"" + giftId + "\",\"destinationUserId\":\"flurv:user:n1\","
                + "\"senderNetworkUserId\":\"n2\",\"chat\":" + CHAT + ",\"participant\":{\"__type\":\"Object\",\"className\":\"SNSChatParticipant\","
                + "\"objectId\":\"p2\",\"chatName\":\"Bea\",\"firstName\":\"Bea\",\"chat\":" + CHAT
                + ",\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"pu1\"}}}";
    }
}
