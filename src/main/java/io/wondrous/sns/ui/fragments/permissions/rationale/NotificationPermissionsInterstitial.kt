package io.wondrous.sns.ui.fragments.permissions.rationale

import androidx.fragment.app.FragmentActivity
import com.meetme.util.android.PermissionUtils
import io.wondrous.sns.data.ConfigRepository
import javax.inject.Inject
import io.wondrous.sns.util.SnsClock
import io.reactivex.Observable

/**
 * Decides when to prompt for notification permissions; isEnabled emits only true values.
 */
class NotificationPermissionsInterstitial @Inject constructor(
    private val activity: FragmentActivity,
    private val clock: SnsClock,
    configRepository: ConfigRepository
) {
    // Check with the system if the app was granted notification permissions or not.
    private val hasPermissions: Observable<Boolean> = Observable.fromCallable {
        // fromCallable defers the check to subscription time, so each subscriber reads the current
        // grant state.
        PermissionUtils.hasPermissions(activity, * PermissionUtils.NOTIFICATION_PERMISSIONS)
    }

    // Compare timer since interstitial was last shown, check if it is greater than whatever
    // is in the config.
    private val shouldShow: Observable<Boolean> = configRepository.permissionsConfig
        .map { hasTimeThresholdElapsed(it.nagIntervalNotificationPermissionMs) }

    // Maybe shown previously and the user chose to never be asked again.
    private val isBlocked: Observable<Boolean> = hasPermissions
        .map { has -> !has && shouldNeverAskAgain() }

    // If no permissions and enough time has elapsed and we're not "blocked", we shall show.
    val isEnabled: Observable<Boolean> = Observable.combineLatest<Boolean, Boolean, Boolean, Boolean>(
        hasPermissions, shouldShow, isBlocked
    ) { has, should, blocked ->
        !has && should && !blocked
    }.filter { x -> x }

    /**
     * With an interval of 86,400,000 ms, a prompt last seen 3,600,000 ms ago gives false.
     */
    private fun hasTimeThresholdElapsed(intervalInMillis: Long): Boolean =
        clock.currentTime() - lastSeen() >= intervalInMillis

    private fun lastSeen(): Long =
        PermissionUtils.getLastSeenNotificationPermissions(activity)

    private fun shouldNeverAskAgain(): Boolean =
        PermissionUtils.getPermissionLevel(activity, *PermissionUtils.NOTIFICATION_PERMISSIONS) == PermissionUtils.PERMISSION_NEVER_ASK_AGAIN

    /**
     * Stores the current time as last seen, restarting the nag interval.
     */
    fun setShown() {
        PermissionUtils.setLastSeenNotificationPermissions(activity)
    }
}
