/*
 * Decides whether the payment offer modal overlay applies to a fragment and records the matching
 * tracking source: live feed fragments get FEED, live broadcast viewer fragments get LIVE, and any
 * other fragment gets null.
 */
package sns.payments.offers.modal.overlay

import androidx.fragment.app.Fragment
import io.wondrous.sns.economy.TrackingMenuSource
import io.wondrous.sns.economy.TrackingSource
import io.wondrous.sns.overlays.OverlayConfig
import sns.live.LiveBroadcastViewerMarker
import sns.live.feed.LiveFeedMarker

internal class ModalOverlayConfig : OverlayConfig {

    /**
     * Reflects only the most recent shouldShowForFragment call, so its value changes each time a
     * fragment is checked.
     */
    var trackingSource: TrackingSource? = null
        private set

    override fun shouldShowForFragment(fragment: Fragment): Boolean {
        return when {
            // The feed check comes first, so a fragment that implements both markers is tracked as
            // FEED.
            fragment is LiveFeedMarker -> {
                trackingSource = TrackingMenuSource.FEED
                true
            }
            fragment is LiveBroadcastViewerMarker -> {
                trackingSource = TrackingMenuSource.LIVE
                true
            }
            else -> {
                trackingSource = null
                false
            }
        }
    }
}
