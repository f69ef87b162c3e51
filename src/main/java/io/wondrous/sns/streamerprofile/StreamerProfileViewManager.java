package io.wondrous.sns.streamerprofile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Opens and closes the streamer profile sheet; at most one is shown per screen.
 */
public interface StreamerProfileViewManager {

    /**
     * A builder of the profile of the given streamer, shown when {@link Builder#show} is called.
     */
    Builder create(@NonNull String userNetworkId, @NonNull String userId,
            @NonNull String socialNetwork, @NonNull String parseUserId,
            @NonNull String streamerProfileSource, @Nullable String broadcastId,
            @Nullable String participantId, @Nullable String battleId, boolean isBroadcasting,
            boolean isViewingBroadcaster, boolean isBouncer, boolean isBlockEnabled,
            boolean isReportEnabled, boolean isOwnProfile, boolean isFromNotification,
            @Nullable String broadcastSource);

    /** Whether a profile sheet is shown from the activity. */
    boolean exists(FragmentActivity activity);

    /** Whether a profile sheet is shown beside the fragment. */
    boolean exists(Fragment fragment);

    /** Closes the profile sheet shown from the activity; false when there is none. */
    boolean closeIfFound(FragmentActivity activity);

    /** Closes the profile sheet shown beside the fragment; false when there is none. */
    boolean closeIfFound(Fragment fragment);

    /**
     * Shows a created profile.
     */
    interface Builder {
        void show(Fragment fragment);

        void show(FragmentActivity activity);
    }
}
