/*
 * Builds NextGuestConfig from the "nextGuest" container, turning groups of keys into host
 * settings, join tooltip and face-obscure value objects on each read. Host settings take their
 * fallbacks from a default NextGuestHostSettings. The allow-repeats string is passed through
 * NextGuestAllowRepeats and stored as that type's apiValue. The loading timeout is nullable and
 * the face-obscure config is not.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.LiveVideoButtons
import io.wondrous.sns.data.config.NextGuestConfig
import io.wondrous.sns.data.config.NextGuestFaceObscureConfig
import io.wondrous.sns.data.config.NextGuestJoinTooltipConfig
import io.wondrous.sns.data.model.nextguest.NextGuestAllowRepeats
import io.wondrous.sns.data.model.nextguest.NextGuestHostSettings

/**
 * Next guest settings read from the "nextGuest" section of the config, again on every access.
 */
internal class TmgNextGuestConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : NextGuestConfig {

    private val nextGuest: ConfigContainer
        get() = config.getContainer("nextGuest")

    override val enabled: Boolean
        get() = nextGuest.getBoolean("enabled")

    override val newUserExperienceEnabled: Boolean
        get() = nextGuest.getBoolean("nueEnabled")

    override val showInGuestMenu: Boolean
        get() = nextGuest.getBoolean("showInGuestMenu")

    override val streamerIconTooltipEnabled: Boolean
        get() = nextGuest.getBoolean("streamerIconTooltipEnabled")

    override val streamerButtons: List<String>
        get() = nextGuest.getStringList("streamerButtons", LiveVideoButtons.NEXT_GUEST_STREAMER_BUTTONS_DEFAULT_SORT)

    override val hostSettings: NextGuestHostSettings
        get() = nextGuest.getContainer("hostSettings").let {
            // These defaults supply the fallbacks for the round time and the allow-repeats value,
            // so unset keys keep the data class values. The two "enabled" flags have no explicit
            // fallback.
            val defaults = NextGuestHostSettings()
            // allowRepeats round-trips: the configured string, or the default's own value, goes
            // through NextGuestAllowRepeats.from and comes back out as apiValue, so it is stored
            // in the form that type produces.
            NextGuestHostSettings(
                roundTimeEnabled = it.getBoolean("roundTime.enabled"),
                roundTimeInSec = it.getInt("roundTime.default", defaults.roundTimeInSec),
                allowRepeatsEnabled = it.getBoolean("allowRepeats.enabled"),
                allowRepeats = NextGuestAllowRepeats.from(it.getString("allowRepeats.default", defaults.allowRepeats)).apiValue
            )
        }

    override val joinButtonEnabled: Boolean
        get() = nextGuest.getBoolean("joinButton.enabled", true)

    /**
     * Combines two keys under "joinButton.tooltip". The interval falls back to 60 * 24 = 1440
     * minutes.
     */
    override val joinTooltip: NextGuestJoinTooltipConfig
        get() = NextGuestJoinTooltipConfig(
            enabled = nextGuest.getBoolean("joinButton.tooltip.enabled"),
            intervalInMin = nextGuest.getInt("joinButton.tooltip.intervalInMin", 60 * 24)
        )

    override val viewerQueueCountEnabled: Boolean
        get() = nextGuest.getBoolean("viewerQueueCountEnabled")

    override val animatedCountdownTimerEnabled: Boolean
        get() = nextGuest.getBoolean("animatedCountdownTimerEnabled")

    /**
     * isSet is checked first, so an unset key gives null instead of whatever getInt returns for a
     * missing key.
     */
    override val loadingTimeout: Int?
        get() = if (nextGuest.isSet("loadingTimeout")) nextGuest.getInt("loadingTimeout") else null

    /**
     * The type is non-null, unlike the Next Date face-obscure config. The frame thresholds and the
     * face percentage have no explicit fallback; only the blur radius falls back to 40.
     */
    override val faceObscureConfig: NextGuestFaceObscureConfig
        get() = nextGuest.getContainer("faceObscure").let {
            NextGuestFaceObscureConfig(
                enabled = it.getBoolean("enabled"),
                enabledForJuniorViewerLevel = it.getBoolean("enabledForJuniorViewerLevel"),
                initialFramesCountThreshold = it.getInt("initialFramesCountThreshold"),
                numberOfAllowedFramesWithoutFace = it.getInt("numberOfAllowedFramesWithoutFace"),
                minimumFacePercentageInFrame = it.getFloat("minimumFacePercentageInFrame"),
                blurRadius = it.getInt("blurRadius", 40)
            )
        }
}
