/*
 * Records analytics for a permission request flow. setRequestedPermissions keeps only the
 * notification permission from the requested ones. Each on… callback wraps that kept list in a
 * multi-permission event, and track expands it into one logged entry per permission. The kept list
 * is shared state, so setRequestedPermissions has to run before the callbacks, or they log
 * nothing. Result tracking filters the granted map down to the same list.
 */
package io.wondrous.sns.tracking

import com.meetme.util.android.PermissionUtils
import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.logger.trackWithParams
import javax.inject.Inject

class PermissionTracker @Inject constructor(private val tracker: SnsLogger, private val correlationInfo: SnsEventCorrelationInfo?) {

    companion object {
        const val TAG = "PermissionTracker"
    }

    /**
     * This list is replaced on every setRequestedPermissions call. While it is empty, each
     * callback's event expands to nothing and nothing is logged.
     */
    private val permissionsToTrack: MutableList<String> = mutableListOf()

    // Only the notification permission is tracked
    private fun allowedToTrack(permission: String): Boolean {
        return when(permission) {
            PermissionUtils.POST_NOTIFICATIONS -> true
            else -> false
        }
    }

    fun onDeniedRationaleDismiss() {
        // The third argument true marks the denied-rationale variant. The plain onRationale…
        // versions leave it at its default, false.
        track(PermissionsRationaleEvent(permissionsToTrack, Action.CANCEL, true, correlationInfo = correlationInfo))
    }

    fun onDeniedRationaleProceed() {
        track(PermissionsRationaleEvent(permissionsToTrack, Action.CONSENT, true, correlationInfo = correlationInfo))
    }

    fun onRationaleDismiss() {
        track(PermissionsRationaleEvent(permissionsToTrack, Action.CANCEL, correlationInfo = correlationInfo))
    }

    fun onRationaleProceed() {
        track(PermissionsRationaleEvent(permissionsToTrack, Action.CONSENT, correlationInfo = correlationInfo))
    }

    fun onShowDeniedRationale() {
        track(ShowPermissionsRationaleEvent(permissionsToTrack, true, correlationInfo = correlationInfo))
    }

    fun onShowRationale() {
        track(ShowPermissionsRationaleEvent(permissionsToTrack, false, correlationInfo = correlationInfo))
    }

    fun onShowSystemPermissionDialog() {
        track(SolicitPermissionsEvent(permissionsToTrack, correlationInfo = correlationInfo))
    }

    fun setRequestedPermissions(requestedPermissions: Array<String>) {
        // The list is cleared first so that permissions from an earlier request are not carried
        // over. For example, an array holding one other permission plus
        // PermissionUtils.POST_NOTIFICATIONS leaves only the latter.
        permissionsToTrack.clear()
        permissionsToTrack.addAll(requestedPermissions.filter { allowedToTrack(it) })
    }

    fun track(event: PermissionMultiEvent) {
        // Each expanded per-permission event goes to the logger separately, in list order.
        event.toEvents().forEach {
            tracker.trackWithParams(it)
        }
    }

    fun trackPermissionEventsOnResult(permissionsResult: Map<String, Boolean>?) {
        // A null or empty result returns before any event is built or logged.
        if (permissionsResult.isNullOrEmpty()) return

        val filteredResultMap = mutableMapOf<String, Boolean>()
        // Entries for permissions outside the kept list are dropped. For example,
        // {POST_NOTIFICATIONS=true, other=false} yields one CONSENT result. If nothing survives
        // the filter, nothing is logged.
        permissionsResult.entries.forEach { entry ->
            if(permissionsToTrack.contains(entry.key)) {
                filteredResultMap[entry.key] = entry.value
            }
        }

        track(PermissionsResultEvent(filteredResultMap, correlationInfo = correlationInfo))
    }
}
