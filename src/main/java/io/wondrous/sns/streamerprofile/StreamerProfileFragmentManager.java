/*
 * Shows, finds and closes the streamer profile bottom sheet in a host's FragmentManager, all under
 * one fixed tag. create captures the profile details in an anonymous Builder. show with a fragment
 * uses that fragment's parent FragmentManager, and show with an activity uses the activity's
 * support FragmentManager. Both paths build a StreamerProfileArgs and hand it to
 * StreamerProfileBottomSheetDialogFragment.showIfMissing with the tag. exists and closeIfFound
 * look up the same tag, and showStreamerProfile is a shortcut that fills most flags with fixed
 * values through the shared DEFAULT instance.
 */
package io.wondrous.sns.streamerprofile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.wondrous.sns.data.model.SnsUserDetails;

public class StreamerProfileFragmentManager implements StreamerProfileViewManager {

    /**
     * Shared instance used by showStreamerProfile. The class has no instance fields, so one
     * instance can serve all callers.
     */
    public static final StreamerProfileFragmentManager DEFAULT = new StreamerProfileFragmentManager();

    /**
     * Passed to showIfMissing through getTag and used by every lookup. exists and closeIfFound
     * find the sheet only if it was added under this exact string.
     */
    private static final String TAG_STREAMER_PROFILE = "StreamerProfileFragmentManager";

    protected StreamerProfileFragment newInstance() {
        return new StreamerProfileFragment();
    }

    /**
     * Nothing is shown here. The returned Builder captures the arguments and reads them only when
     * one of its show methods runs, so each show call builds fresh args from the same values.
     */
    @Override
    public Builder create(@NonNull String userNetworkId, @NonNull String userId,
                          @NonNull String socialNetwork, @NonNull String parseUserId,
                          @NonNull String streamerProfileSource, @Nullable String broadcastId,
                          @Nullable String participantId, @Nullable String battleId, boolean isBroadcasting,
                          boolean isViewingBroadcaster, boolean isBouncer, boolean isBlockEnabled,
                          boolean isReportEnabled, boolean isOwnProfile, boolean isFromNotification,
                          @Nullable String broadcastSource) {

        return new Builder() {
            @Override
            public void show(Fragment fragment) {
                // Inside the anonymous Builder, plain this is the Builder, so
                // StreamerProfileFragmentManager.this is needed to reach the outer instance. The
                // unqualified show call resolves to the private FragmentManager overload.
                show(fragmentManagerFromFragment(StreamerProfileFragmentManager.this, fragment));
            }

            @Override
            public void show(FragmentActivity activity) {
                show(fragmentManagerFromActivity(StreamerProfileFragmentManager.this, activity));
            }

            // Both public show methods end here once they have a FragmentManager, so the args and
            // the tag are built in one place.
            private void show(FragmentManager fragmentManager) {
                // The argument order differs from create's parameters. isBroadcasting comes after
                // isFromNotification, then three flags are fixed to true, and the nullable ids
                // follow as broadcastId, battleId, participantId, then broadcastSource.
                StreamerProfileArgs args = new StreamerProfileArgs(
                        userNetworkId,
                        userId,
                        socialNetwork,
                        parseUserId,
                        streamerProfileSource,
                        isViewingBroadcaster,
                        isBouncer,
                        isBlockEnabled,
                        isReportEnabled,
                        isOwnProfile,
                        isFromNotification,
                        isBroadcasting,
                        true,
                        true,
                        true,
                        broadcastId,
                        battleId,
                        participantId,
                        broadcastSource
                );
                // getTag supplies the same tag that exists and closeIfFound search for, so the
                // lookups match what is shown here.
                StreamerProfileBottomSheetDialogFragment.showIfMissing(
                        fragmentManager,
                        args,
                        getTag()
                );
            }
        };
    }

    @Override
    public boolean exists(FragmentActivity activity) {
        // Any fragment under the tag counts here, whatever its type. closeIfFound, by contrast,
        // also checks the type.
        return getFragmentManager(activity).findFragmentByTag(TAG_STREAMER_PROFILE) != null;
    }

    @Override
    public boolean exists(Fragment fragment) {
        return getFragmentManager(fragment).findFragmentByTag(TAG_STREAMER_PROFILE) != null;
    }

    @Override
    public boolean closeIfFound(FragmentActivity activity) {
        Fragment dialogFragment = getFragmentManager(activity).findFragmentByTag(TAG_STREAMER_PROFILE);
        // instanceof is false for null, so both a missing fragment and a fragment of another type
        // under the tag return false without dismissing anything.
        if (!(dialogFragment instanceof StreamerProfileBottomSheetDialogFragment)) {
            return false;
        }
        ((StreamerProfileBottomSheetDialogFragment) dialogFragment).dismiss();
        return true;
    }

    @Override
    public boolean closeIfFound(Fragment fragment) {
        // Searches the fragment's parent FragmentManager, the one show(Fragment) adds to. A sheet
        // added through an activity's support manager is found here only if it is that same
        // manager.
        Fragment dialogFragment = getFragmentManager(fragment).findFragmentByTag(TAG_STREAMER_PROFILE);
        if (!(dialogFragment instanceof StreamerProfileBottomSheetDialogFragment)) {
            return false;
        }
        ((StreamerProfileBottomSheetDialogFragment) dialogFragment).dismiss();
        return true;
    }

    /**
     * Example: the sheet opens with no broadcast, participant, battle or broadcast source.
     * isBroadcasting is false, isViewingBroadcaster true, isBouncer false, block and report are
     * enabled, isOwnProfile is false, and isFromNotification is passed through.
     */
    public static void showStreamerProfile(Fragment fragment, @NonNull SnsUserDetails userDetails,
                                           String streamerProfileSource, boolean isFromNotification) {
        // The name() of the social network becomes the socialNetwork string, and
        // getUser().getObjectId() fills parseUserId. A null social network or user would throw a
        // NullPointerException here.
        DEFAULT.create(
                userDetails.getNetworkUserId(),
                userDetails.getObjectId(),
                userDetails.getSocialNetwork().name(),
                userDetails.getUser().getObjectId(),
                streamerProfileSource,
                null,
                null,
                null,
                false,
                true,
                false,
                true,
                true,
                false,
                isFromNotification,
                null
        ).show(fragment);
    }

    @NonNull
    static FragmentManager fragmentManagerFromFragment(StreamerProfileFragmentManager streamerProfileFragmentManager, Fragment fragment) {
        return streamerProfileFragmentManager.getFragmentManager(fragment);
    }

    @NonNull
    private FragmentManager getFragmentManager(@NonNull Fragment fragment) {
        // The sheet is added to the manager that holds the calling fragment, so it sits beside
        // that fragment rather than inside it. getParentFragmentManager throws
        // IllegalStateException if the fragment is not associated with a FragmentManager.
        return fragment.getParentFragmentManager();
    }

    @NonNull
    static FragmentManager fragmentManagerFromActivity(StreamerProfileFragmentManager streamerProfileFragmentManager, FragmentActivity activity) {
        return streamerProfileFragmentManager.getFragmentManager(activity);
    }

    private FragmentManager getFragmentManager(FragmentActivity activity) {
        return activity.getSupportFragmentManager();
    }

    /**
     * Gives the Builder's showIfMissing call package-level access to the tag.
     */
    static String getTag() {
        return TAG_STREAMER_PROFILE;
    }
}
