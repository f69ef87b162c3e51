/*
 * Adds two state flags to the queued tooltip helper, and each flag's setter re-checks the queue.
 * Each setter stores the new value before calling dequeue or hiding the tooltip, so canShowTooltip
 * already sees it.
 */
package io.wondrous.sns

import android.util.Log
import androidx.annotation.RestrictTo
import com.meetme.util.OptionalBoolean

/**
 * Tooltips are held back while Challenges Onboarding is active or undecided, and while a video ad is shown.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class LiveBroadcastTooltipsHelper(
    private val appSpecifics: SnsAppSpecifics
) : BaseQueueTooltipsHelper(appSpecifics) {

    var isChallengesOnboarding: OptionalBoolean = OptionalBoolean.DEFAULT
        set(value) {
            if (appSpecifics.isDebugging) {
                Log.d(TAG, "Challenges Onboarding state changed from $field to $value!")
            }
            field = value
            dequeue()
        }

    var isVideoAdShown = false
        set(value) {
            field = value
            if (value) {
                hideCurrentlyDisplayedTooltip()
            } else {
                dequeue()
            }
        }

    /**
     * DEFAULT counts as undecided and blocks tooltips just as TRUE does. A queued tooltip can show
     * only when onboarding is an explicit FALSE, no ad is showing, and the base check also allows
     * it.
     */
    override fun canShowTooltip() =
        super.canShowTooltip() &&
            isChallengesOnboarding == OptionalBoolean.FALSE &&
            !isVideoAdShown
}
