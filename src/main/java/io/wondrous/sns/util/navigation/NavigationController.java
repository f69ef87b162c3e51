/*
 * Declares the live features' navigation actions: opening a broadcast alone or within a list, the
 * broadcast feed and its tabs, scheduled shows, mini and streamer profiles, levels info, and
 * outside destinations such as the app store, permission settings and web links. Each instance
 * comes from Factory for one fragment, and the profile methods also take the fragment and the view
 * manager that show the profile.
 */
package io.wondrous.sns.util.navigation;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.util.MiniProfileViewManager;

import java.util.List;

/**
 * Opens the live features' screens and the outside destinations (app store, web links, settings)
 * from the screen it was created for.
 */
public interface NavigationController {

    void navigateToAppStore();

    void navigateToBroadcast(@NonNull String broadcastId, @NonNull String source, @Nullable String score,
            @Nullable SnsSearchFilters searchFilters);

    void navigateToBroadcastInList(@NonNull List<SnsVideo> items, int index, @NonNull String source,
            @Nullable String score, @Nullable SnsSearchFilters searchFilters);

    void navigateToBrowseBroadcasts();

    void navigateToBrowseBroadcastsTab(LiveFeedTab tab);

    void navigateToCreateScheduledShowsActivity(@Nullable ScheduledShow show);

    void navigateToLiveUnavailableFallback();

    void navigateToMiniProfile(@NonNull MiniProfileViewManager miniProfileViewManager, @NonNull Fragment fragment,
            @NonNull SnsUserDetails profile, boolean enableModeration);

    void navigateToScheduledShowsActivity();

    void navigateToStreamerLevelsInfo();

    void navigateToStreamerProfile(@NonNull StreamerProfileViewManager streamerProfileViewManager,
            @NonNull Fragment fragment, @NonNull SnsUserDetails profile, boolean enableModeration,
            @Nullable String source);

    void navigateToViewerLevelsInfo();

    void openPermissionSettings();

    void openWebLink(Uri uri);

    void startBroadcasting();

    /**
     * Creates the controller for a fragment's screen.
     */
    interface Factory {
        /**
         * The Android factory reads the fragment's activity with requireActivity, so calling it
         * before the fragment is attached, or after it is detached, throws.
         */
        NavigationController create(@NonNull Fragment fragment);
    }
}
