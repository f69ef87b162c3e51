/*
 * Implements NavigationController against one Activity, which is fixed for the controller's
 * lifetime. Each navigation does one of three things: it builds an Intent and starts it from that
 * activity, or it hands off to an SnsAppSpecifics hook, or it shows a profile view through a
 * supplied view manager. Broadcast screens are built with LiveBroadcastIntentBuilder. The profile
 * methods do nothing when a view already exists for the given fragment.
 */
package io.wondrous.sns.util.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meetme.util.android.CustomTabs;
import com.meetme.util.android.PermissionUtils;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.SnsTheme;

import java.util.List;

import javax.inject.Inject;

import sns.common.ui.R;

import dagger.internal.Preconditions;
import unnamed.ToastHelper;

public class AndroidNavigationController implements NavigationController {

    private final Activity mActivity;
    private final SnsAppSpecifics mAppSpecifics;

    @Inject
    public AndroidNavigationController(Activity activity, SnsAppSpecifics appSpecifics) {
        // checkNotNull throws at construction, so a null activity or null specifics fails here
        // rather than on the first navigation.
        mActivity = Preconditions.checkNotNull(activity);
        mAppSpecifics = Preconditions.checkNotNull(appSpecifics);
    }

    /**
     * The activity doubles as the context, so activities start in its task without a new-task
     * flag.
     */
    private Context getContext() {
        return mActivity;
    }

    private void startActivity(@NonNull Intent intent) {
        mActivity.startActivity(intent);
    }

    @Override
    public void navigateToAppStore() {
        try {
            // The store URL is built from this app's package name and opened as a view intent; if
            // no app can handle it, a no-browser toast is shown instead.
            final Intent intent = CustomTabs.createViewIntent(Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToast(getContext(), R.string.sns_error_no_browser);
        }
    }

    @Override
    public void navigateToBroadcast(@NonNull String broadcastId, @NonNull String source, @Nullable String score, @Nullable SnsSearchFilters searchFilters) {
        startActivity(new LiveBroadcastIntentBuilder(mActivity, mAppSpecifics)
                .broadcast(broadcastId)
                .source(source)
                .score(score)
                .filters(searchFilters).create());
    }

    @Override
    public void navigateToBroadcastInList(@NonNull List<SnsVideo> items, int index, @NonNull String source, @Nullable String score, @Nullable SnsSearchFilters searchFilters) {
        // An invalid index fails before any intent is built; with 3 items, index 3 or -1 throws.
        if (index < 0 || index >= items.size()) {
            throw new IndexOutOfBoundsException();
        }
        startActivity(new LiveBroadcastIntentBuilder(mActivity, mAppSpecifics)
                .broadcasts(items, index)
                .source(source)
                .score(score)
                .filters(searchFilters).create());
    }

    @Override
    public void navigateToBrowseBroadcasts() {
        // Passes LiveFeedTab.UNKNOWN when no tab is requested; the host app's navigateToLiveTab
        // decides what that opens.
        mAppSpecifics.navigateToLiveTab(mActivity, LiveFeedTab.UNKNOWN);
    }

    @Override
    public void navigateToBrowseBroadcastsTab(LiveFeedTab tab) {
        mAppSpecifics.navigateToLiveTab(mActivity, tab);
    }

    @Override
    public void navigateToCreateScheduledShowsActivity(@Nullable ScheduledShow show) {
        startActivity(mAppSpecifics.getCreateScheduledShowsActivityIntent(mActivity, show));
    }

    @Override
    public void navigateToLiveUnavailableFallback() {
        mAppSpecifics.navigateToAlternativeScreen(mActivity);
    }

    @Override
    public void navigateToMiniProfile(@NonNull MiniProfileViewManager miniProfileViewManager, @NonNull Fragment fragment, @NonNull SnsUserDetails profile, boolean enableModeration) {
        // Skips creation when a mini profile already exists for this fragment, so repeated taps do
        // not stack dialogs. Only the user's object id and the moderation flag vary between calls.
        if (!miniProfileViewManager.exists(fragment)) {
            miniProfileViewManager.create(profile.getUser().getObjectId(), null, null, null, false,
                false, true, false, false, true, enableModeration, null, null, false, false, null)
                .show(fragment);
        }
    }

    @Override
    public void navigateToScheduledShowsActivity() {
        startActivity(mAppSpecifics.getScheduledShowsActivityIntent(mActivity));
    }

    @Override
    public void navigateToStreamerLevelsInfo() {
        // The streamer and viewer level screens use the same intent and differ only in the style
        // attribute passed.
        startActivity(mAppSpecifics.getLevelsInfoActivityIntent(mActivity, sns.core.R.attr.snsStreamerLevelsInfoStyle));
    }

    @Override
    public void navigateToStreamerProfile(@NonNull StreamerProfileViewManager streamerProfileViewManager, @NonNull Fragment fragment, @NonNull SnsUserDetails profile,
                                          boolean enableModeration, @Nullable String source) {
        // Same guard as the mini profile: nothing happens when a profile view already exists for
        // this fragment.
        if (!streamerProfileViewManager.exists(fragment)) {
            streamerProfileViewManager.create(profile.getNetworkUserId(), profile.getObjectId(), profile.getSocialNetwork().name(),
                profile.getUser().getObjectId(), source, null, null, null, false, true, true,
                false, false, enableModeration, false, null)
                .show(fragment);
        }
    }

    @Override
    public void navigateToViewerLevelsInfo() {
        startActivity(mAppSpecifics.getLevelsInfoActivityIntent(mActivity, sns.core.R.attr.snsViewerLevelsInfoStyle));
    }

    @Override
    public void openPermissionSettings() {
        startActivity(PermissionUtils.getSettingsIntent(getContext()));
    }

    @Override
    public void openWebLink(Uri uri) {
        // The custom tab is opened from a context wrapped by SnsTheme rather than from the bare
        // activity.
        Context theme = SnsTheme.create(getContext());
        CustomTabs.openInCustomTab(theme, uri);
    }

    @Override
    public void startBroadcasting() {
        // isBroadcaster makes the builder open the screen for starting one's own broadcast, so no
        // broadcast id is set.
        Intent intent = new LiveBroadcastIntentBuilder(getContext(), mAppSpecifics).isBroadcaster().create();
        startActivity(intent);
    }
}
