/*
 * Static setters that each write one supplied dependency straight into the matching field of a
 * MeetPeople instance. The methods keep no state and do not depend on each other, so they can run
 * in any order. Each call overwrites whatever the field held before.
 */
package com.belranix.android.activities;

import com.belranix.android.tmgmatch.pendinglikes.toasts.TmgMatchPendingLikesToastCoordinator;
import com.belranix.android.utils.pushnotifications.NotificationChannelUtil;
import com.belranix.android.utils.trackers.LoginScopeCorrelationHelper;

import dagger.MembersInjector;

import io.wondrous.sns.tracking.SnsPermissionStateEventsTracker;

public abstract class MeetPeopleMembersInjector implements MembersInjector<MeetPeople> {

    public static void injectNotificationChannelUtil(MeetPeople instance, NotificationChannelUtil notificationChannelUtil) {
        instance.notificationChannelUtil = notificationChannelUtil;
    }

    public static void injectPendingLikesToastCoordinator(MeetPeople instance, TmgMatchPendingLikesToastCoordinator pendingLikesToastCoordinator) {
        instance.pendingLikesToastCoordinator = pendingLikesToastCoordinator;
    }

    /**
     * The view model is only assigned here, so its lifetime and scope are set entirely by whoever
     * supplies it.
     */
    public static void injectViewModel(MeetPeople instance, MeetPeopleViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void injectPermissionStateTracker(MeetPeople instance, SnsPermissionStateEventsTracker permissionStateTracker) {
        instance.permissionStateEventsTracker = permissionStateTracker;
    }

    public static void injectLoginScopeHelper(MeetPeople instance, LoginScopeCorrelationHelper loginScopeHelper) {
        instance.loginScopeCorrelationHelper = loginScopeHelper;
    }
}
