/*
 * Checks that the leaderboard repository of the live data graph swaps the app's session for an
 * access token, reads last week's top fans with that token as a bearer header, and keeps the
 * result. The server records every request in a shared list. It answers by path with a token, the
 * fixed one-fan page, or a 404. The helper applies the session before each read, and requestsTo
 * filters the record afterwards, so the test checks what was sent as well as what came back.
 */
package io.wondrous.sns.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belranix.android.base.BelranixApp;
import com.belranix.android.utils.login.LoginManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import testsupport.AndroidStartRunner;
import testsupport.LocalServer;

/**
 * A streamer's top fans of last week (the streamer profile's fans row), from the live data graph
 * the app builds: the app's session is exchanged for an access token under "/sns/auth/", and the
 * leaderboard is read under "/sns/api/" with that token.
 */
@RunWith(AndroidStartRunner.class)
public class TmgTopFansLeaderboardTest {

    /**
     * A one-entry page: fan u1 at position 1 with score 500, whose profile first name "Ann" is
     * what the test reads back.
     */
    private static final String FANS = "{\"nextCursor\":null,\"items\":[{\"userId\":\"u1\",\"position\":1,\"score\":500,"
            + "\"profile\":{\"userId\":\"u1\",\"network\":\"flurv\",\"networkUserId\":\"n1\",\"firstName\":\"Ann\"}}]}";

    /**
     * Shared by the whole class and never cleared, so counts taken from it cover every request
     * since the server started.
     */
    private static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    private static final LocalServer server = new LocalServer(request -> {
        requests.add(request);
        String path = request.getPath();
        if (path.equals("/sns/auth/oauth/token")) {
            return new MockResponse().setBody("{\"access_token\":\"token-1\",\"sub\":\"me\"}");
        }
        if (path.startsWith("/sns/api/leaderboards/")) return new MockResponse().setBody(FANS);
        // Any other path gets a 404, so an unexpected call gets no data.
        return new MockResponse().setResponseCode(404).setBody("{}");
    });

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    private static List<SnsTopFansLeaderboardViewer> lastWeeksFans() {
        BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();
        // "session-1" is the value the token request body is later checked to carry as
        // subject_token.
        LoginManager.applySession(app, "session-1");
        // blockingFirst returns the first emitted list without waiting for the stream to complete.
        return app.provideSnsLive().getRepositories().snsLeaderboards().getLastWeeksFansFor("streamer-9").blockingFirst();
    }

    private static List<RecordedRequest> requestsTo(String prefix) {
        // Returns a new list each time, a snapshot of the record at that moment.
        List<RecordedRequest> found = new CopyOnWriteArrayList<>();
        for (RecordedRequest r : requests) if (r.getPath().startsWith(prefix)) found.add(r);
        return found;
    }

    @Test
    public void lastWeeksTopFansAreReadWithTheSessionsAccessToken() {
        List<SnsTopFansLeaderboardViewer> fans = lastWeeksFans();

        assertEquals(1, fans.size());
        assertEquals("Ann", fans.get(0).getUserDetails().getFirstName());
        assertEquals(500L, fans.get(0).getScore());

        RecordedRequest token = requestsTo("/sns/auth/oauth/token").get(0);
        assertTrue(token.getBody().readUtf8().contains("subject_token=session-1"));
        RecordedRequest leaderboard = requestsTo("/sns/api/leaderboards/").get(0);
        // The expected path holds the streamer id, then "DMD", then "PREVIOUS_WEEK", with limit 3.
        // startsWith allows further query parameters after it.
        assertTrue(leaderboard.getPath(), leaderboard.getPath().startsWith("/sns/api/leaderboards/streamer-9/DMD/PREVIOUS_WEEK?limit=3"));
        assertEquals("Bearer token-1", leaderboard.getHeader("Authorization"));

        // last week's fans are kept: asked again, they come without another call
        assertEquals("Ann", lastWeeksFans().get(0).getUserDetails().getFirstName());
        // The second read went through the same helper and applied the session again, yet the
        // leaderboard was still requested only once.
        assertEquals(1, requestsTo("/sns/api/leaderboards/").size());
    }
}
