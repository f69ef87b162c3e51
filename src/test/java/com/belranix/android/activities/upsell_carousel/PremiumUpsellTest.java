package com.belranix.android.activities.upsell_carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belranix.android.activities.PaymentMethods;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.utils.points_subscriptions.PointsPlan;
import com.flurv.android.R;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.AndroidStartRunner;
import testsupport.LocalServer;
import testsupport.Navigate;
import testsupport.RxOnCallingThread;

/**
 * The premium upsell: the carousel opens on the page of the feature the user came from (the Me tab's
 * Go premium row for a user without premium: its first page), and its
 * button buys the server's first premium plan as a subscription on the payment screen, whose app
 * store (a stand-in that answers unpaid) leaves the purchase failed and the carousel open.
 */
@RunWith(AndroidStartRunner.class)
public class PremiumUpsellTest {
    @Rule public final RxOnCallingThread rx = RxOnCallingThread.ioOnly();

    private volatile String plans = "{\"elements\":["
            + "{\"id\":\"m1\",\"name\":\"Premium month\",\"amount\":9.99,\"currency\":\"USD\",\"product_id\":\"premium_1m\"},"
            + "{\"id\":\"m6\",\"name\":\"Premium 6 months\",\"amount\":39.99,\"currency\":\"USD\",\"product_id\":\"premium_6m\"}]}";

    @Rule
    public final LocalServer server = new LocalServer(request -> new MockResponse().setBody(
            request.getPath().startsWith("/api/1/premium/plans?") ? plans : "{}"));

    @Before
    public void logIn() throws Exception {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
        // no Play store on this machine: its billing service cannot be bound, as on a device without it
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
    }

    @Test
    public void theUpsellOffersTheFirstPremiumPlanAndTheUnpaidStoreLeavesItOpen() {
        PremiumCarouselActivity upsell = open("wiim");
        // its second page: who's interested in me
        assertEquals(1, ((ViewPager) upsell.findViewById(R.id.carouselViewpager)).getCurrentItem());

        upsell.findViewById(R.id.get_premium_button).performClick();
        ShadowLooper.idleMainLooper();
        Intent pay = Shadows.shadowOf(upsell).getNextStartedActivity();
        assertEquals(PaymentMethods.class.getName(), pay.getComponent().getClassName());
        assertEquals("premium_1m", ((PointsPlan) pay.getSerializableExtra("plan")).getProductId());
        assertTrue(pay.getBooleanExtra("subscribe", false));

        PaymentMethods payment = Robolectric.buildActivity(PaymentMethods.class, pay).setup().get();
        payment.findViewById(R.id.payment_methods_google_play).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(payment).getResultCode());
        Shadows.shadowOf(upsell).receiveResult(pay, Activity.RESULT_CANCELED, null);
        assertFalse(upsell.isFinishing());
    }

    @Test
    public void noPlanToBuyFailsAtOnceAndOnlyAPaidPurchaseClosesTheUpsell() {
        plans = "{\"elements\":[]}";
        PremiumCarouselActivity upsell = Navigate.meRow(Navigate.meTab(), belranix.res.R.string.go_premium, PremiumCarouselActivity.class);
        assertEquals(0, ((ViewPager) upsell.findViewById(R.id.carouselViewpager)).getCurrentItem());
        assertEquals(upsell.getString(R.string.premium_go_premium), ((TextView) upsell.findViewById(R.id.get_premium_button)).getText().toString());
        upsell.findViewById(R.id.get_premium_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(upsell).getNextStartedActivity());

        plans = "{\"elements\":[{\"id\":\"m1\",\"name\":\"Premium month\",\"product_id\":\"premium_1m\"}]}";
        upsell.findViewById(R.id.get_premium_button).performClick();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(upsell).receiveResult(Shadows.shadowOf(upsell).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(upsell.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(upsell).getResultCode());
    }

    /** The upsell as the app opens it from a feature (the notifications' "who's interested in me": "wiim"). */
    private static PremiumCarouselActivity open(String theme) {
        Intent intent = PremiumCarouselActivity.getBelranixPremiumIntent(RuntimeEnvironment.getApplication(), theme, "notifications");
        return Robolectric.buildActivity(PremiumCarouselActivity.class, intent).setup().get();
    }
}
