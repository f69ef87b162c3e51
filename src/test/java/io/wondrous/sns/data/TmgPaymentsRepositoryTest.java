/*
 * Drives the app's payments repository, taken from its dependency graph, against a local server.
 * Sale answers are queued in order and handed out only to paths containing "/web-payments/". Each
 * test queues its answers and calls the repository, then waits up to ten seconds on the RxJava
 * TestObserver. It then walks the recorded sale requests in order to check their method, path and
 * body. The static queue and server are shared by all tests, so the @Before step resets both.
 */
package io.wondrous.sns.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.belranix.android.di.BelranixDi;

import io.reactivex.observers.TestObserver;
import io.wondrous.sns.data.economy.AuthorizeGoogleOrderRequest;
import io.wondrous.sns.data.exception.IAPUnrecoverablePaymentException;
import io.wondrous.sns.data.model.SnsIapPurchaseConfirmRequest;
import io.wondrous.sns.data.model.SnsIapSaleOrderRequest;
import io.wondrous.sns.data.model.payments.AuthorizeOrderItemAlreadyOwned;
import io.wondrous.sns.data.model.payments.AuthorizeOrderStatus;
import io.wondrous.sns.data.model.payments.PaymentProductAuthorization;
import io.wondrous.sns.data.model.payments.PaymentType;
import io.wondrous.sns.data.model.payments.SubscriptionProduct;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import sns.live.subs.data.SubsType;

import testsupport.AndroidStartRunner;
import testsupport.LocalServer;

/**
 * A Google Play sale with the live part's payments server, through the payments repository of the
 * app's own graph. Before the store is asked: the server's authorization, a pending answer that is
 * asked again with the server's order and store SKU, and an item that the user already owns. After
 * the store has charged (a purchase token, made up here): the sale is confirmed, a server error is
 * tried again, and a sale that the server holds in conflict is recovered.
 */
@RunWith(AndroidStartRunner.class)
public class TmgPaymentsRepositoryTest {

    /**
     * The server's authorization of order o-2 for product p1, with play.sku as its Google store
     * SKU. Several tests expect these values to come back in the PaymentProductAuthorization.
     */
    private static final String AUTHORIZED = "{\"orderId\":\"o-2\",\"status\":\"authorized\",\"purchaser\":\"u1\","
            + "\"destination\":\"u1\",\"product\":{\"id\":\"p1\",\"sku\":\"tmg.sku\",\"purchase\":{\"price\":1.99,"
            + "\"currency\":\"USD\"},\"active\":true,\"purchasable\":true,\"defaultSelected\":false,"
            + "\"storeSkus\":[{\"provider\":\"google\",\"sku\":\"play.sku\"}]}}";

    /** Started before the app, whose live graph reads the server setting when it is built. */
    private static final String SOLD = "{\"orderId\":\"o-1\",\"status\":\"completed\",\"product\":"
            + "{\"id\":\"p1\",\"sku\":\"tmg.sku\",\"purchase\":{\"price\":1.99,\"currency\":\"USD\"},"
            + "\"active\":true,\"purchasable\":true,\"defaultSelected\":false},"
            + "\"balances\":[{\"currency\":\"credits\",\"balance\":500}]}";

    /** The answers to the sale requests, in turn; every other request gets an empty object. */
    private static final Queue<MockResponse> sale = new ConcurrentLinkedQueue<>();

    /**
     * The catalog path always gets an empty item list, so a catalog request never takes an answer
     * meant for a sale.
     */
    private static final LocalServer server = new LocalServer(request -> {
        if (request.getPath().contains("/google/catalog")) return new MockResponse().setBody("{\"items\":[]}");
        // poll returns null once the queue is empty, so a sale request with nothing queued falls
        // through to the empty object.
        MockResponse answer = request.getPath().contains("/web-payments/") ? sale.poll() : null;
        return answer != null ? answer : new MockResponse().setBody("{}");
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
    public void forgetEarlierRequests() throws Exception {
        sale.clear();
        // A zero timeout makes takeRequest return null as soon as nothing is left. Draining the
        // requests an earlier test left means nextSaleRequest starts at this test's first request.
        while (server.takeRequest(0, TimeUnit.SECONDS) != null) { }
    }


    private static PaymentsRepository payments() {
        return BelranixDi.from(RuntimeEnvironment.getApplication()).appComponent().snsDataComponent().payments();
    }

    /**
     * Skips recorded requests whose paths lack "/web-payments/" and returns the next sale request.
     * It returns null if no request arrives within five seconds of one wait.
     */
    private RecordedRequest nextSaleRequest() throws InterruptedException {
        RecordedRequest r;
        do {
            r = server.takeRequest(5, TimeUnit.SECONDS);
        } while (r != null && !r.getPath().contains("/web-payments/"));
        return r;
    }

    @Test
    public void authorizedSaleGivesThePlayStoreSku() throws Exception {
        // A single queued answer: the sale PUT gets AUTHORIZED.
        sale.add(new MockResponse().setBody(AUTHORIZED));

        TestObserver<PaymentProductAuthorization> result = payments()
                .authorizeOrder(new AuthorizeGoogleOrderRequest("o-2", "p1", "play.sku", null, false)).test();

        result.awaitTerminalEvent(10, TimeUnit.SECONDS);
        result.assertNoErrors();
        PaymentProductAuthorization auth = result.values().get(0);
        assertEquals("o-2", auth.getOrderId());
        assertEquals("authorized", auth.getStatus());
        assertEquals("p1", auth.getPaymentProduct().getProductId());
        assertEquals("play.sku", auth.getPaymentProduct().getStoreSku());
        RecordedRequest sale = nextSaleRequest();
        assertEquals("PUT", sale.getMethod());
        // The order id goes into the path, here as .../google/sale/o-2.
        assertTrue(sale.getPath(), sale.getPath().endsWith("/web-payments/google/sale/o-2"));
        assertTrue(sale.getBody().readUtf8().contains("\"storeSku\":\"play.sku\""));
    }

    @Test
    public void pendingSaleIsAskedAgainWithTheServersOrderAndSku() throws Exception {
        // The first PUT, to sale/o-1 with old.sku, gets a 409 pending answer naming o-2 and
        // play.sku. The test expects a second PUT, to sale/o-2 with play.sku, which gets
        // AUTHORIZED and yields order o-2.
        sale.add(new MockResponse().setResponseCode(409).setBody(
                "{\"type\":\"pending-authorization\",\"orderId\":\"o-2\",\"storeSku\":\"play.sku\",\"message\":\"pending\"}"));
        sale.add(new MockResponse().setBody(AUTHORIZED));

        TestObserver<PaymentProductAuthorization> result = payments()
                .authorizeOrder(new AuthorizeGoogleOrderRequest("o-1", "p1", "old.sku", null, false)).test();

        result.awaitTerminalEvent(10, TimeUnit.SECONDS);
        result.assertNoErrors();
        assertEquals("o-2", result.values().get(0).getOrderId());
        assertTrue(nextSaleRequest().getPath().endsWith("/web-payments/google/sale/o-1"));
        RecordedRequest retry = nextSaleRequest();
        assertTrue(retry.getPath(), retry.getPath().endsWith("/web-payments/google/sale/o-2"));
        assertTrue(retry.getBody().readUtf8().contains("\"storeSku\":\"play.sku\""));
    }

    @Test
    public void pendingSaleWithTheServersOtherSkuReloadsTheSubscriptionCatalog() throws Exception {
        sale.add(new MockResponse().setResponseCode(409).setBody(
                "{\"type\":\"pending-authorization\",\"orderId\":\"o-2\",\"storeSku\":\"play.sku\",\"message\":\"pending\"}"));
        sale.add(new MockResponse().setBody(AUTHORIZED));
        PaymentsRepository payments = payments();
        // The catalog is subscribed before the sale, so its first emission comes from the empty
        // catalog answer.
        TestObserver<List<SubscriptionProduct>> catalog =
                payments.getSubscriptionCatalog("s-1", PaymentType.GOOGLE, SubsType.STREAMER).test();
        catalog.awaitCount(1);

        payments.authorizeOrder(new AuthorizeGoogleOrderRequest("o-1", "p1", "old.sku", null, false))
                .test().awaitTerminalEvent(10, TimeUnit.SECONDS);

        // A second emission is expected because the pending answer's SKU play.sku differs from
        // old.sku. assertValueCount then holds it to exactly two.
        catalog.awaitCount(2);
        catalog.assertValueCount(2);
        // Disposing ends the catalog subscription so it does not outlive the test.
        catalog.dispose();
    }

    @Test
    public void itemAlreadyOwnedFailsAndIsPublished() {
        sale.add(new MockResponse().setResponseCode(409).setBody(
                "{\"type\":\"item-already-owned\",\"message\":\"owned\"}"));
        PaymentsRepository payments = payments();
        // The status stream is subscribed before the authorization so that it receives the
        // published failure.
        TestObserver<AuthorizeOrderStatus> statuses = payments.authorizeOrderStatus().test();

        TestObserver<PaymentProductAuthorization> result = payments
                .authorizeOrder(new AuthorizeGoogleOrderRequest("o-1", "p1", "play.sku", null, false)).test();

        result.awaitTerminalEvent(10, TimeUnit.SECONDS);
        // The 409 body has no SKU, so the play.sku in the expected failure must come from the
        // request.
        result.assertError(new AuthorizeOrderItemAlreadyOwned("play.sku"));
        statuses.assertValueCount(1);
        assertEquals(new AuthorizeOrderItemAlreadyOwned("play.sku"), statuses.values().get(0).getResult());
    }

    /**
     * A charged purchase for order o-1 and SKU play.sku. Its purchase token play-token and
     * signature play-signature are the values the confirm tests look for in request bodies.
     */
    private static SnsIapPurchaseConfirmRequest paidPurchase() {
        return new SnsIapPurchaseConfirmRequest(
                new SnsIapSaleOrderRequest(PaymentType.GOOGLE, "o-1", "GPA.1", "play-token", "play.sku"),
                "play.sku", "play-signature");
    }

    @Test
    public void paidSaleIsConfirmedAndAServerErrorIsTriedAgain() throws Exception {
        // 503 first, then SOLD: the test expects the server error to be tried once more, giving
        // two PATCH requests.
        sale.add(new MockResponse().setResponseCode(503));
        sale.add(new MockResponse().setBody(SOLD));

        TestObserver<Void> confirmed = payments().confirmPurchase(paidPurchase()).test();

        confirmed.awaitTerminalEvent(10, TimeUnit.SECONDS);
        confirmed.assertComplete();
        // Both attempts are the same PATCH to sale/o-1 with the purchase token in the body.
        for (int attempt = 0; attempt < 2; attempt++) {
            RecordedRequest submit = nextSaleRequest();
            assertEquals("PATCH", submit.getMethod());
            assertTrue(submit.getPath(), submit.getPath().endsWith("/web-payments/google/sale/o-1"));
            assertTrue(submit.getBody().readUtf8().contains("\"purchaseToken\":\"play-token\""));
        }
    }

    @Test
    public void saleInConflictIsRecoveredAndAnUnrecoverableOneEnds() throws Exception {
        // First case: the PATCH gets 409 and the recovery request gets SOLD.
        sale.add(new MockResponse().setResponseCode(409));
        sale.add(new MockResponse().setBody(SOLD));
        TestObserver<Void> recovered = payments().confirmPurchase(paidPurchase()).test();
        recovered.awaitTerminalEvent(10, TimeUnit.SECONDS);
        recovered.assertComplete();
        // The first sale request is the PATCH answered with 409. The next one is the recovery
        // POST.
        nextSaleRequest();
        RecordedRequest recover = nextSaleRequest();
        assertEquals("POST", recover.getMethod());
        assertTrue(recover.getPath(), recover.getPath().endsWith("/web-payments/sale/google/recover"));
        assertTrue(recover.getBody().readUtf8().contains("\"signature\":\"play-signature\""));

        // Second case: the PATCH gets 409 and the recovery gets 422. The confirm is still expected
        // to complete.
        sale.add(new MockResponse().setResponseCode(409));
        sale.add(new MockResponse().setResponseCode(422));
        TestObserver<Void> given = payments().confirmPurchase(paidPurchase()).test();
        given.awaitTerminalEvent(10, TimeUnit.SECONDS);
        given.assertComplete();

        // Third case: the PATCH itself gets 422, and the confirm is expected to end with
        // IAPUnrecoverablePaymentException.
        sale.add(new MockResponse().setResponseCode(422));
        TestObserver<Void> refused = payments().confirmPurchase(paidPurchase()).test();
        refused.awaitTerminalEvent(10, TimeUnit.SECONDS);
        refused.assertError(IAPUnrecoverablePaymentException.class);
    }
}
