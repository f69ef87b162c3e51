package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.belranix.android.base.BelranixApp;
import com.belranix.android.live.LiveTabActivity;
import com.belranix.android.widgets.bottomnavbar.MainTabs;
import com.meetme.broadcast.BroadcastService;
import com.flurv.android.R;
import com.google.android.material.tabs.TabLayout;

import java.util.function.Supplier;

import io.wondrous.sns.StartLiveBroadcastForUserActivity;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.feed2.LiveFeedTabsFragment;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;


/** The user's way into the live part: the LIVE main tab, which opens the live tab's screen on the feed. */
public final class LiveTab {

    private LiveTab() {
    }

    /** From the launcher with a session, taps the LIVE main tab and returns the feed's screen, shown with its tabs ({@code details} tells the calls made). */
    public static LiveFeedTabsFragment open(BelranixApp app, Supplier<String> details) {
        // a binding reaches the app's video service, as on Android (Robolectric would connect it with no name and binder)
        var video = Robolectric.buildService(BroadcastService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BroadcastService.class), video.get().new ServiceBinder());
        video.create();
        StartLiveBroadcastForUserActivity start = Navigate.tab(Navigate.launchWithSession(), MainTabs.LIVE, StartLiveBroadcastForUserActivity.class);

        Intent started = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(LiveTabActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LiveFeedTab.TRENDING, started.getSerializableExtra(LiveFeedTabsFragment.EXTRA_STARTING_TAB));

        LiveTabActivity screen = Robolectric.buildActivity(LiveTabActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment host = screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        Fragment feed = host.getChildFragmentManager().findFragmentById(R.id.live_tab_feed);
        assertTrue(feed instanceof LiveFeedTabsFragment && feed.isResumed() && feed.getView().isShown());
        TabLayout tabs = feed.getView().findViewById(android.R.id.tabs);
        Await.until(() -> tabs.getSelectedTabPosition() >= 0, () -> "no tabs; " + details.get()); // the tabs come with the config
        return (LiveFeedTabsFragment) feed;
    }
}
