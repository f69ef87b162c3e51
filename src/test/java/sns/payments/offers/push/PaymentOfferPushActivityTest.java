package sns.payments.offers.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;


import com.belranix.android.di.BelranixDi;
import com.belranix.android.live.LiveTabActivity;

import io.wondrous.sns.nav.SnsCoreNavActivity;

import io.wondrous.sns.data.SettingsRepository;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import testsupport.AndroidStartRunner;
import testsupport.Await;

/**
 * A payment offer push opens its activity: it forgets when the offer modal was last seen, so that
 * the modal may show again, and opens the live feed in its place (by its sns:// link).
 */
@RunWith(AndroidStartRunner.class)
public class PaymentOfferPushActivityTest {

    private static final String LAST_SEEN = "payment-offer-modal-last-seen-time";

    @Test
    public void offerPushForgetsTheModalLastSeenTimeAndOpensTheLiveFeed() {
        SettingsRepository settings = BelranixDi.from(RuntimeEnvironment.getApplication())
                .appComponent().snsDataComponent().settings();
        settings.setLong(LAST_SEEN, 1234L).blockingAwait(5, TimeUnit.SECONDS);
        assertEquals(Long.valueOf(1234L), settings.getLong(LAST_SEEN).blockingFirst().orNull());

        ActivityController<PaymentOfferPushActivity> push = Robolectric.buildActivity(PaymentOfferPushActivity.class,
                PaymentOfferPushActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup();

        Await.until(() -> Shadows.shadowOf(push.get()).peekNextStartedActivity() != null, () -> "nothing started"); // after the settings' write
        Intent next = Shadows.shadowOf(push.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse("sns://" + RuntimeEnvironment.getApplication().getPackageName() + "/live/feed"), next.getData());
        assertTrue(push.get().isFinishing());
        assertNull(settings.getLong(LAST_SEEN).blockingFirst().orNull());

        // the link reaches the app's link screen, which opens the live tab's screen
        assertEquals(SnsCoreNavActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        SnsCoreNavActivity nav = Robolectric.buildActivity(SnsCoreNavActivity.class, next).setup().get();
        assertEquals(LiveTabActivity.class.getName(), Shadows.shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
    }
}
