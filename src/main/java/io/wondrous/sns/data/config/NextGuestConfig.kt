package io.wondrous.sns.data.config

import io.wondrous.sns.data.model.nextguest.NextGuestHostSettings

/**
 * Next guest: the feature and where it shows, the streamer's buttons and default settings, joining
 * as a viewer, and obscuring a guest's video without a face.
 */
interface NextGuestConfig {

    val enabled: Boolean

    val newUserExperienceEnabled: Boolean

    /**
     * Whether next guest is offered in the guest menu instead of the streamer's buttons.
     */
    val showInGuestMenu: Boolean

    val streamerIconTooltipEnabled: Boolean

    val streamerButtons: List<String>

    val hostSettings: NextGuestHostSettings

    val joinButtonEnabled: Boolean

    val joinTooltip: NextGuestJoinTooltipConfig

    val viewerQueueCountEnabled: Boolean

    val animatedCountdownTimerEnabled: Boolean

    /**
     * Seconds to wait for a guest's stream, or null for no limit.
     */
    val loadingTimeout: Int?

    val faceObscureConfig: NextGuestFaceObscureConfig
}
