/*
 * Checks sendBroadcasterGift against a local server that hands out a token, a fixed points
 * balance, and queued answers for gift orders. Each order request is logged as method, path and
 * body, then takes the next queued answer, or a 404 once the queue is empty. The @Before clears
 * both the queue and the log, so every test starts empty. The tests check that two gifts go out as
 * PUTs with different 36-character ids and the same body, that a 500 leads to a second identical
 * PUT, and that a 402 becomes InsufficientBalanceException after a single request.
 */
package io.wondrous.sns.data.economy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belranix.android.base.BelranixApp;
import com.belranix.android.utils.login.LoginManager;
import io.reactivex.observers.TestObserver;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.exception.InsufficientBalanceException;
import io.wondrous.sns.data.model.ProductTrackingInfo;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import testsupport.AndroidStartRunner;
import testsupport.LocalServer;

/**
 * A viewer's gift to the broadcaster (the app's gifts repository, sendBroadcasterGift): the live gift order is put
 * to the server under a new order id, a server error is tried once more under the same order id, and the order's
 * refusals reach the caller as the app's errors.
 */
@RunWith(AndroidStartRunner.class)
public class TmgGiftsRepositorySendGiftTest {

    /**
     * The order id is appended right after this prefix.
     */
    private static final String ORDERS = "/sns/api/live/orders/live-gifts/";
    /** The answers to the gift orders, in turn. */
    private static final Queue<MockResponse> answers = new ConcurrentLinkedQueue<>();
    /** Each gift order's path and body. */
    private static final List<String> orders = new CopyOnWriteArrayList<>();

    private static final LocalServer server = new LocalServer(request -> {
        String path = request.getPath();
        if (path.equals("/sns/auth/oauth/token")) return new MockResponse().setBody("{\"access_token\":\"token-1\",\"sub\":\"me\"}");
        if (path.startsWith(ORDERS)) {
            orders.add(request.getMethod() + " " + path + " " + request.getBody().readUtf8());
            // poll hands out answers in the order they were queued, one per order request.
            MockResponse answer = answers.poll();
            return answer != null ? answer : new MockResponse().setResponseCode(404).setBody("{}");
        }
        // Any points-balance read gets a balance of 100.
        if (path.startsWith("/sns/api/economy/balances/points")) return new MockResponse().setBody("{\"balance\":100,\"currency\":\"points\"}");
        return new MockResponse().setBody("{}");
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    @Before
    public void forget() {
        answers.clear();
        orders.clear();
    }

    private static SnsDataComponent live() {
        BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();
        // Applies the session before the repositories are fetched, so the token exchange has
        // something to exchange.
        LoginManager.applySession(app, "session-1");
        return app.provideSnsLive().getRepositories();
    }

    private static TestObserver<Boolean> send(GiftsRepository gifts) throws InterruptedException {
        // Sends product "rose" to "flurv:user:n1" in broadcast "v1" for 10 points. These three
        // values are what the order body is expected to hold.
        TestObserver<Boolean> sent = gifts.sendBroadcasterGift("rose", "flurv:user:n1", "v1", new CurrencyAmount("points", 10f),
                null, new ProductTrackingInfo("live", null)).test();
        // Waits up to 10 seconds; the caller checks the outcome on the returned observer.
        sent.await(10, TimeUnit.SECONDS);
        return sent;
    }

    @Test
    public void theGiftIsOrderedForTheBroadcasterUnderANewOrderId() throws Exception {
        GiftsRepository gifts = live().gifts();
        // Two answers for the two sends, each with a balance body.
        answers.add(new MockResponse().setBody("{\"balances\":[{\"currency\":\"points\",\"balance\":90}]}"));
        answers.add(new MockResponse().setBody("{\"balances\":[{\"currency\":\"points\",\"balance\":80}]}"));
        send(gifts).assertValue(true);
        send(gifts).assertValue(true);

        // The 36-character hex-and-dash run matches a UUID-shaped order id. The body must hold
        // exactly these three fields in this order.
        String order = "PUT " + ORDERS + "[0-9a-f-]{36} \\{\"productId\":\"rose\",\"destinationUser\":\"flurv:user:n1\",\"broadcast\":\"v1\"\\}";
        assertTrue(orders.toString(), orders.size() == 2 && orders.get(0).matches(order) && orders.get(1).matches(order));
        assertNotEquals(orders.get(0), orders.get(1)); // each gift is its own order
    }

    @Test
    public void aServerErrorIsTriedOnceMoreUnderTheSameOrderAndRefusalsAreTheAppsErrors() throws Exception {
        GiftsRepository gifts = live().gifts();
        // A 500 first, then a success for the retry. assertValue(true) shows the caller gets the
        // retry's result.
        answers.add(new MockResponse().setResponseCode(500).setBody("{}"));
        answers.add(new MockResponse().setBody("{\"balances\":[]}"));
        send(gifts).assertValue(true);
        assertEquals(2, orders.size());
        // Identical log lines mean the retry used the same order id in the path and the same body.
        assertEquals(orders.get(0), orders.get(1)); // the same order id and body

        // Cleared so the next count covers only the refused gift.
        orders.clear();
        answers.add(new MockResponse().setResponseCode(402).setBody("{}"));
        send(gifts).assertError(InsufficientBalanceException.class);
        assertEquals(1, orders.size()); // a refusal is not tried again
    }
}
