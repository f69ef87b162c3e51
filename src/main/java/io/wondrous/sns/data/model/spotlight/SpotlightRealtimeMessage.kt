package io.wondrous.sns.data.model.spotlight

import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * A realtime message of the spotlights application about a streamer's spotlight rank.
 */
interface SpotlightRealtimeMessage : RealtimeMessage {

    /** The streamer's rank after the change. */
    val rank: Int

    override val application: String
        get() = "spotlights"

    override val incompatibleAction: UnsupportedFeatureAction?
        get() = UnsupportedFeatureAction.IGNORE
}
