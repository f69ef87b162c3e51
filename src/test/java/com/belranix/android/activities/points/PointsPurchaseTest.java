/*
 * Checks the points purchase screen against a server whose plan list holds two point plans and one
 * zero-point plan. The server is static and started once for the class, and it flips
 * `catalogAsked` when the web-payments catalog is read. The test opens the screen from the Me tab
 * and polls until a buy page has rows. It reads the visible row texts, taps the second row, opens
 * the payment screen from the started intent and picks the billing option. With the billing
 * service unbindable, it expects a failure toast and a cancelled result.
 */
package com.belranix.android.activities.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belranix.android.activities.PaymentMethods;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.utils.points_subscriptions.PointsPlan;
import com.flurv.android.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import testsupport.Await;
import testsupport.AndroidStartRunner;
import testsupport.LocalServer;
import testsupport.Navigate;
import testsupport.UsLocale;

/**
 * Buying points: the points screen (the Me tab's Get points row) lists the server's points plans (points/plans) without the VIP
 * ones; a tap opens the payment screen for that plan, and the app store (a stand-in that answers
 * unpaid) leaves the purchase failed and cancelled.
 */
@RunWith(AndroidStartRunner.class)
public class PointsPurchaseTest {

    /**
     * Row prices are formatted for the locale, so the expected "$0.99"-style texts hold only under
     * the US locale.
     */
    @Rule
    public final UsLocale usLocale = new UsLocale();

    /** Started before the app, whose live graph reads the server setting when it is built (the screen also asks the live catalog). */
    private static final LocalServer server = new LocalServer(request -> {
        // Answers the catalog with an empty page and no next cursor, and records that it was
        // asked.
        if (request.getPath().startsWith("/sns/api/web-payments/")) {
            catalogAsked = true;
            return new MockResponse().setBody("{\"nextCursor\":null,\"items\":[]}");
        }
        // The middle plan has zero points; the assertion below expects it to be left out of the
        // offered rows.
        if (request.getPath().startsWith("/api/1/points/plans")) {
            return new MockResponse().setBody("{\"elements\":["
                    + "{\"id\":\"p1\",\"name\":\"Small\",\"points\":100,\"amount\":0.99,\"currency\":\"USD\",\"product_id\":\"points_100\"},"
                    + "{\"id\":\"v1\",\"name\":\"VIP month\",\"points\":0,\"amount\":9.99,\"currency\":\"USD\",\"product_id\":\"vip_1\"},"
                    + "{\"id\":\"p2\",\"name\":\"Big\",\"points\":1000,\"amount\":7.99,\"currency\":\"USD\",\"product_id\":\"points_1000\"}]}");
        }
        return new MockResponse().setBody("{}");
    });

    /**
     * Volatile because the server thread writes it and the test thread reads it in `Await`.
     */
    private static volatile boolean catalogAsked;
    /**
     * A static server is started and stopped by hand around the whole class, not per test as a
     * rule would be.
     */
    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    @Before
    public void startSession() throws Exception {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    /**
     * Walks the tree depth first and appends each visible text view's text in layout order; only a
     * text view's own visibility is checked, while groups are always entered.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void plansWithoutVipAreOfferedAndTheUnpaidStoreFailsThePurchase() throws Exception {
        // no Play store on this machine: its billing service cannot be bound, as on a device without it
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        PointsActivity screen = Navigate.meRow(Navigate.meTab(), belranix.res.R.string.get_points, PointsActivity.class);
        BelranixRechargeFragment recharge = (BelranixRechargeFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.points_fragment_container);
        // Polls up to 50 times, 100 ms apart, running the main looper each time, until a buy page
        // fragment has at least one child view.
        RechargeBuyPointsPageFragment firstPage = null;
        for (int i = 0; i < 50 && firstPage == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            for (Fragment f : recharge.getChildFragmentManager().getFragments()) {
                if (f instanceof RechargeBuyPointsPageFragment && ((ViewGroup) f.getView()).getChildCount() > 0) {
                    firstPage = (RechargeBuyPointsPageFragment) f;
                }
            }
        }
        assertNotNull(firstPage);
        List<String> offered = new ArrayList<>();
        texts(firstPage.getView(), offered);
        // Each row reads as points, a dash and the price; plan p1 gives "100 - $0.99" and p2 gives
        // "1000 - $7.99", with the zero-point plan absent.
        assertEquals("[100 - $0.99, 1000 - $7.99]", offered.toString());

        ((ViewGroup) firstPage.getView()).getChildAt(1).performClick();
        Intent pay = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentMethods.class.getName(), pay.getComponent().getClassName());
        assertEquals("points_1000", ((PointsPlan) pay.getSerializableExtra("plan")).getProductId());

        PaymentMethods payment = Robolectric.buildActivity(PaymentMethods.class, pay).setup().get();
        // Picking the store option with no billing service ends in the failure toast and a
        // cancelled result, both checked after the looper runs.
        payment.findViewById(R.id.payment_methods_google_play).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(payment.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(payment).getResultCode());
        Await.until(() -> catalogAsked); // the screen's live catalog is answered before the server stops
    }
}
