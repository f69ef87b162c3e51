/*
 * Opens the mini profile as a dialog fragment under one fixed tag, reached from a Fragment, a
 * FragmentActivity or a FragmentManager. create only captures the arguments in a Builder, and
 * nothing is shown until one of its show methods runs. Each show resolves a FragmentManager, skips
 * the call if a fragment with the tag already exists, and otherwise builds MiniProfileArgs and
 * shows the dialog. exists and closeIfFound look up the same tag, so they see whatever show added.
 */
package io.wondrous.sns.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.wondrous.sns.miniprofile.MiniProfileArgs;
import io.wondrous.sns.miniprofile.MiniProfileDialogFragment;

public class ConfigurableMiniProfileFragmentManager implements MiniProfileViewManager {

    /**
     * Shared instance; the class keeps no fields of its own, so one instance can serve every
     * caller.
     */
    public static final MiniProfileViewManager DEFAULT = new ConfigurableMiniProfileFragmentManager();

    /**
     * The same tag is used to show, find and close the dialog; changing it in one place alone
     * would break exists and closeIfFound.
     */
    private static final String FRAGMENT_TAG = "sns-mini-profile";

    @Override
    public Builder create(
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
    ) {
        // Shorter overload: passes true for block, report and menu, so all three are enabled.
        return create(userId, followSource, broadcastId, participantId, isBroadcasting, isViewingBroadcaster, isBouncer,
                true, true, true, isOwnProfile,
                battleId, streamClientId, isNextDateActivated, isNextGuestActivated, broadcastSource);
    }

    @Override
    public Builder create(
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
    ) {
        // The anonymous Builder captures the arguments; each show overload funnels into
        // show(FragmentManager).
        return new Builder() {
            @Override
            public void show(Fragment fragment) {
                FragmentManager fragmentManager = getFragmentManager(fragment);
                show(fragmentManager);
            }

            @Override
            public void show(FragmentActivity activity) {
                FragmentManager fragmentManager = getFragmentManager(activity);
                show(fragmentManager);
            }

            @Override
            public void show(FragmentManager fragmentManager) {
                // Guard against stacking: if any fragment already holds the tag, for example after
                // a double tap, the call does nothing.
                if (!exists(fragmentManager)) {
                    ConfigurableMiniProfileFragmentManager.this.show(
                            fragmentManager,
                            userId,
                            followSource,
                            broadcastId,
                            participantId,
                            isBroadcasting,
                            isViewingBroadcaster,
                            isBouncer,
                            isBlockEnabled,
                            isReportEnabled,
                            isMenuEnabled,
                            isOwnProfile,
                            battleId,
                            streamClientId,
                            isNextDateActivated,
                            isNextGuestActivated,
                            broadcastSource
                    );
                }
            }
        };
    }

    @Override
    public boolean closeIfFound(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager(fragment);
        return closeIfFound(fragmentManager);
    }

    @Override
    public boolean closeIfFound(FragmentActivity activity) {
        FragmentManager fragmentManager = getFragmentManager(activity);
        return closeIfFound(fragmentManager);
    }

    @Override
    public boolean exists(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager(fragment);
        return exists(fragmentManager);
    }

    @Override
    public boolean exists(FragmentActivity activity) {
        FragmentManager fragmentManager = getFragmentManager(activity);
        return exists(fragmentManager);
    }

    private boolean closeIfFound(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        // Only a MiniProfileDialogFragment is closed; any other fragment under the tag is left
        // alone and false is returned.
        if (fragment instanceof MiniProfileDialogFragment) {
            ((MiniProfileDialogFragment) fragment).close();
            return true;
        }
        return false;
    }

    /**
     * Parameters arrive strings first, but MiniProfileArgs takes the booleans first and the
     * strings after in a different order, so both lists must be kept in step when a field is
     * added.
     */
    private void show(
            FragmentManager fragmentManager,
            @NonNull String userId,
            @Nullable String followSource,
            @Nullable String broadcastId,
            @Nullable String participantId,
            boolean isBroadcasting,
            boolean isViewingBroadcaster,
            boolean isBouncer,
            boolean isBlockedEnabled,
            boolean isReportEnabled,
            boolean isMenuEnabled,
            boolean isOwnProfile,
            String battleId,
            @Nullable String streamClientId,
            boolean isNextDateActivated,
            boolean isNextGuestActivated,
            @Nullable String broadcastSource
    ) {
        MiniProfileDialogFragment miniProfileFragment = MiniProfileDialogFragment.newInstance(new MiniProfileArgs(
                userId,
                isBroadcasting,
                isViewingBroadcaster,
                isBouncer,
                isBlockedEnabled,
                isReportEnabled,
                isMenuEnabled,
                isOwnProfile,
                isNextDateActivated,
                isNextGuestActivated,
                broadcastId,
                participantId,
                battleId,
                followSource,
                streamClientId,
                broadcastSource
        ));

        // Showing under FRAGMENT_TAG is what lets exists and closeIfFound find this dialog later.
        miniProfileFragment.show(fragmentManager, FRAGMENT_TAG);
    }

    private boolean exists(FragmentManager fragmentManager) {
        // True for any fragment with the tag, whatever its type, unlike closeIfFound, which also
        // checks the type.
        return fragmentManager.findFragmentByTag(FRAGMENT_TAG) != null;
    }

    private FragmentManager getFragmentManager(FragmentActivity activity) {
        // From an activity, the dialog goes into the activity's support fragment manager.
        return activity.getSupportFragmentManager();
    }

    private FragmentManager getFragmentManager(Fragment fragment) {
        // From a fragment, the parent manager is used, so the dialog is added beside the calling
        // fragment rather than inside it.
        return fragment.getParentFragmentManager();
    }
}
