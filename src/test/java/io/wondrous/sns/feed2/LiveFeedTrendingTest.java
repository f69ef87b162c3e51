package io.wondrous.sns.feed2;

import static org.junit.Assert.*;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.paging.PagedList;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.utils.login.LoginManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import io.wondrous.sns.EmptyScreenVariant;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.feed2.model.LiveFeedItem;
import io.wondrous.sns.feed2.model.UserVideoFeedItem;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import testsupport.OnlineDevice;

/**
 * The live feed's trending tab as the app's graph builds it (the tab fragment's injected view model factory and
 * data source factory): the session is exchanged for a token under "/sns/auth/", Parse logs in with it under
 * "/sns/video-api/1/", and the tab pages the broadcasts of the cloud function sns-video:getTrendingBroadcasts.
 */
@RunWith(AndroidStartRunner.class)
public class LiveFeedTrendingTest {

    private static final String VIDEO = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"v1\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\"}}";
    private static final List<String> trendingBodies = new CopyOnWriteArrayList<>();
    /** The answers to sns-video:getTrendingBroadcasts, in turn; the last one repeats. */
    private static final List<MockResponse> trendingAnswers = new CopyOnWriteArrayList<>();

    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        if (function.equals("sns-profile:getSocialNetworks")) return new MockResponse().setBody("{\"result\":[]}");
        if (!function.equals("sns-video:getTrendingBroadcasts")) return null;
        trendingBodies.add(body);
        return trendingAnswers.size() > 1 ? trendingAnswers.remove(0) : trendingAnswers.get(0);
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); } // before the app reads the setting
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    /** The trending tab's view model, paging through its data source, as the tab fragment sets them up. */
    private static LiveFeedViewModel openTrendingTab(MockResponse... answers) {
        trendingBodies.clear();
        trendingAnswers.clear();
        trendingAnswers.addAll(List.of(answers));
        BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();
        OnlineDevice.connect();
        LoginManager.applySession(app, "session-1");

        LiveFeedTrendingFragment tab = new LiveFeedTrendingFragment();
        app.provideSnsLive().component().feedComponent().inject(tab);
        LiveFeedViewModel feed = new ViewModelProvider(new ViewModelStore(), tab.viewModelFactory).get(LiveFeedViewModel.class);
        feed.setFeedType(LiveFeedTab.TRENDING);
        for (LiveData<?> shown : List.of(feed.dataSourceConnector, feed.list, feed.isEmptyVisible, feed.errorState,
                feed.refreshEnabled, feed.bannedExpiration)) {
            shown.observeForever(ignored -> { }); // as the tab's views do
        }
        feed.setDataSourceFactory(tab.dataSourceFactory);
        return feed;
    }

    private static MockResponse page(String score, String... ids) {
        String videos = Stream.of(ids).map(id -> VIDEO.replace("v1", id)).collect(Collectors.joining(","));
        String metadata = Stream.of(ids).map(id -> "{\"id\":\"" + id + "\",\"isFollowing\":true}").collect(Collectors.joining(","));
        return new MockResponse().setBody("{\"result\":{\"more\":true,\"score\":\"" + score + "\",\"broadcasts\":[" + videos
                + "],\"metadata\":{\"broadcasts\":[" + metadata + "]}}}");
    }

    @Test
    public void trendingTabShowsTheServersBroadcastsAndPagesOnWithoutRepeats() throws Exception {
        LiveFeedViewModel feed = openTrendingTab(page("20", "v1"), page("40", "v1", "v2"));
        Await.until(() -> feed.list.getValue() != null && !feed.list.getValue().isEmpty());

        PagedList<LiveFeedItem> list = feed.list.getValue();
        UserVideoFeedItem item = (UserVideoFeedItem) list.get(0);
        assertEquals("v1", item.getVideo().getObjectId());
        assertEquals("Ann", item.getVideo().getUserDetails().getFirstName());
        assertTrue(item.getMetadata().isFollowing.isTrue());
        assertTrue(trendingBodies.get(0), trendingBodies.get(0).contains("\"score\":\"0\""));

        // scrolled to the end, the next page is asked from the last page's score, and v1 is not shown twice
        list.loadAround(0);
        Await.until(() -> list.size() == 2);
        assertEquals("v2", ((UserVideoFeedItem) list.get(1)).getVideo().getObjectId());
        assertTrue(trendingBodies.get(1), trendingBodies.get(1).contains("\"score\":\"20\""));
    }

    @Test
    public void anEmptyPageShowsTheEmptyStateAndABanOnReloadTheSuspension() throws Exception {
        LiveFeedViewModel feed = openTrendingTab(page("20"),
                // Parse's "operation forbidden" with the ban's end (ms) as its message
                new MockResponse().setResponseCode(400).setBody("{\"code\":119,\"error\":\"1893456000000\"}"));
        Await.until(() -> Boolean.TRUE.equals(feed.isEmptyVisible.getValue()));
        assertNull(feed.errorState.getValue());

        feed.reload();
        Await.until(() -> feed.errorState.getValue() != null);
        assertEquals(EmptyScreenVariant.SUSPENDED, feed.errorState.getValue());
        assertEquals(1893456000000L, feed.bannedExpiration.getValue().getTime());
        assertFalse(feed.refreshEnabled.getValue());
        assertFalse(feed.isEmptyVisible.getValue());
        assertEquals(2, trendingBodies.size());
    }
}
