package io.wondrous.sns.data.model.levels.realtime

import io.wondrous.sns.data.realtime.ApplicationType
import io.wondrous.sns.data.realtime.RealtimeMessage

/**
 * A realtime message of the levels feature.
 */
interface LevelsRealtimeMessage : RealtimeMessage {

    override val application: String
        get() = ApplicationType.LEVELS
}
