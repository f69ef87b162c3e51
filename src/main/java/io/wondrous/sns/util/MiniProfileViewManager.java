/*
 * Contract for opening and closing a user's mini profile from a fragment or an activity. create
 * gathers the profile's arguments and returns a Builder, and nothing appears until one of the
 * Builder's show methods runs. exists and closeIfFound let callers check for or dismiss a profile
 * that is already showing.
 */
package io.wondrous.sns.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public interface MiniProfileViewManager {

    /**
     * Leaves block, report and menu to the implementation; the shown
     * ConfigurableMiniProfileFragmentManager enables all three.
     */
    Builder create(
            @NonNull String userId,
            @Nullable String followSource,
            @Nullable String broadcastId,
            @Nullable String participantId,
            boolean isBroadcasting,
            boolean isViewingBroadcaster,
            boolean isBouncer,
            boolean isOwnProfile,
            @Nullable String battleId,
            @Nullable String streamClientId,
            boolean isNextDateActivated,
            boolean isNextGuestActivated,
            @Nullable String broadcastSource
    );

    Builder create(
            @NonNull String userId,
            @Nullable String followSource,
            @Nullable String broadcastId,
            @Nullable String participantId,
            boolean isBroadcasting,
            boolean isViewingBroadcaster,
            boolean isBouncer,
            boolean isBlockEnabled,
            boolean isReportEnabled,
            boolean isMenuEnabled,
            boolean isOwnProfile,
            @Nullable String battleId,
            @Nullable String streamClientId,
            boolean isNextDateActivated,
            boolean isNextGuestActivated,
            @Nullable String broadcastSource
    );

    /**
     * Returns true only when a mini profile was found and told to close.
     */
    boolean closeIfFound(Fragment fragment);
    boolean closeIfFound(FragmentActivity activity);
    boolean exists(Fragment fragment);
    boolean exists(FragmentActivity activity);

    /**
     * Holds the arguments from create; each show overload names where the profile should appear.
     */
    interface Builder {

        void show(Fragment fragment);

        void show(FragmentActivity activity);

        void show(FragmentManager fragmentManager);
    }
}
