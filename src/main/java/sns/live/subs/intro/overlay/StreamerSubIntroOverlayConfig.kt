/*
 * Overlay rules for the subscription intro: the activity check falls back to the interface
 * default, and a fragment qualifies only when it implements LiveFeedMarker.
 */
package sns.live.subs.intro.overlay

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import io.wondrous.sns.overlays.OverlayConfig

import sns.live.feed.LiveFeedMarker

internal class StreamerSubIntroOverlayConfig : OverlayConfig {
    override fun shouldShowForActivity(activity: FragmentActivity): Boolean {
        return super.shouldShowForActivity(activity)
    }

    override fun shouldShowForFragment(fragment: Fragment): Boolean {
        return fragment is LiveFeedMarker
    }
}
