/*
 * Checks the rewards repository, taken from the app's dependency graph, against a local HTTP
 * server whose answers each test picks by path fragment. One shared dispatcher counts config
 * requests and then looks up the answer map. Tests therefore steer the server by putting entries
 * before they call the repository, and the reset before each test clears both the map and the
 * count. The tests cover three things: the parsed placement fields and that a second read sends no
 * request, an empty placement after a 503, and the PUT path of a reward report with how 500 and
 * 404 turn into errors.
 */
package io.wondrous.sns.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.belranix.android.di.BelranixDi;

import io.reactivex.observers.TestObserver;
import io.wondrous.sns.data.config.RewardPlacementConfigV2;
import io.wondrous.sns.data.exception.rewards.RewardOfferwallException;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import testsupport.AndroidStartRunner;
import testsupport.LocalServer;

/**
 * Rewards for watched ads and offers, through the rewards repository of the app's own graph: the
 * rewards config read from the server (kept for a while, and empty when the server fails), and the
 * report of an earned reward, whose server error 500 means the offerwall could not pay it.
 */
@RunWith(AndroidStartRunner.class)
public class TmgRewardRepositoryTest {

    /** Answers by a part of the path; every other request gets an empty object. */
    private static final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Counts config requests since the last reset. The config test uses it to show the second read
     * was served without a second call.
     */
    private static final AtomicInteger configRequests = new AtomicInteger();

    /** Started before the app, whose live graph reads the server setting when it is built. */
    private static final LocalServer server = new LocalServer(request -> {
        // Counted before the answer lookup, so a config request is counted whether or not an
        // answer is stored for it.
        if (request.getPath().contains("/rewards/v2/config")) {
            configRequests.incrementAndGet();
        }
        // ConcurrentHashMap iteration has no fixed order, so if two keys matched one path the
        // winner would not be fixed. Each test keeps at most one key matching any path it checks.
        for (Map.Entry<String, MockResponse> answer : answers.entrySet()) {
            if (request.getPath().contains(answer.getKey())) {
                return answer.getValue();
            }
        }
        // Used when no key matches. In the report test's first call, for example, the PUT gets 200
        // with "{}" and the call completes.
        return new MockResponse().setBody("{}");
    });

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void reset() {
        // The server and the app live across all tests, so an error answer left here would reach
        // the next test.
        answers.clear();
        configRequests.set(0);
    }


    /**
     * Walks the application's component chain on each call; which instance comes back is up to
     * that graph.
     */
    private static RewardRepository rewards() {
        return BelranixDi.from(RuntimeEnvironment.getApplication()).appComponent().snsDataComponent().rewards();
    }

    @Test
    public void placementConfigComesFromTheServerOnceAWhile() {
        answers.put("/rewards/v2/config", new MockResponse().setBody("{\"placements\":{\"chat\":{"
                + "\"menuOffers\":[\"video\",\"offerwall\"],\"iconOfferAmount\":25,\"chanceToShow\":0.5}},"
                + "\"experimentsToLog\":{}}"));
        RewardRepository rewards = rewards();

        // "chat" is the only placement in the stubbed body: two menu offers, an icon amount of 25
        // and a chance of 0.5.
        RewardPlacementConfigV2 chat = rewards.getConfigV2().blockingGet().getPlacementConfig("chat");
        assertEquals(Arrays.asList("video", "offerwall"), chat.getMenuOffers());
        assertEquals(25, chat.getIconOfferAmount());
        assertEquals(0.5, chat.getChanceToShow(), 1e-6);

        // A second read. The count staying at 1 shows it was served without contacting the server.
        rewards.getConfigV2().blockingGet();
        assertEquals("the config is kept, not read again", 1, configRequests.get());
    }

    @Test
    public void serverFailureGivesAnEmptyConfig() {
        answers.put("/rewards/v2/config", new MockResponse().setResponseCode(503));

        RewardPlacementConfigV2 chat = rewards().getConfigV2().blockingGet().getPlacementConfig("chat");

        // The failed read still yields a "chat" placement, with no offers and a zero amount,
        // instead of an error.
        assertEquals(Collections.emptyList(), chat.getMenuOffers());
        assertEquals(0, chat.getIconOfferAmount());
    }

    @Test
    public void earnedRewardIsReportedAndAServerErrorMeansTheOfferwallFailed() throws Exception {
        // test() subscribes at once, and the await bounds the wait at 10 seconds before the
        // terminal state is checked.
        TestObserver<Void> reported = rewards().providerClientCallback("chat", "offerwall", "tapjoy", "u-1").test();
        reported.awaitTerminalEvent(10, TimeUnit.SECONDS);
        reported.assertComplete();
        RecordedRequest call;
        // Takes recorded requests, each waiting up to 5 seconds, and skips any other request the
        // app sent to the same server until the first one under "/rewards/client/".
        do {
            call = server.takeRequest(5, TimeUnit.SECONDS);
        } while (!call.getPath().contains("/rewards/client/"));
        assertEquals("PUT", call.getMethod());
        // The path ends with the placement, offer type, provider and user id, in the order they
        // were passed.
        assertTrue(call.getPath(), call.getPath().endsWith("/rewards/client/chat/offerwall/tapjoy/u-1"));

        // From here on the report gets a 500, which the repository surfaces as
        // RewardOfferwallException.
        answers.put("/rewards/client/", new MockResponse().setResponseCode(500));
        TestObserver<Void> failed = rewards().providerClientCallback("chat", "offerwall", "tapjoy", "u-2").test();
        failed.awaitTerminalEvent(10, TimeUnit.SECONDS);
        failed.assertError(RewardOfferwallException.class);

        // A 404 is not turned into the offerwall error: the Retrofit HttpException reaches the
        // caller as it is. Each call uses a new user id, so the three requests can be told apart.
        answers.put("/rewards/client/", new MockResponse().setResponseCode(404));
        TestObserver<Void> missing = rewards().providerClientCallback("chat", "offerwall", "tapjoy", "u-3").test();
        missing.awaitTerminalEvent(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(missing.errors()), missing.errors().get(0) instanceof retrofit2.HttpException);
    }
}
