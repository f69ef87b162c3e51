/*
 * Overlay settings for video calls that allow the overlay on any activity that is an SnsActivity.
 */
package io.wondrous.sns.overlays.videocall

import androidx.fragment.app.FragmentActivity

import io.wondrous.sns.fragment.SnsActivity
import io.wondrous.sns.overlays.OverlayConfig

class VideoCallDefaultOverlayConfig : OverlayConfig {
    override fun shouldShowForActivity(activity: FragmentActivity) = activity is SnsActivity
}
