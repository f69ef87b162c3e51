/*
 * Maps Next Date feature flags and tuning values onto NextDateConfig, with every property reading
 * its key from the "nextDate" container when it is accessed. Nothing is cached, so a change in the
 * wrapped ConfigContainer shows up on the next read without rebuilding this object. Grouped
 * settings such as the marquee, blind date and face obscuring are built as new value objects on
 * each get. Hour counts are converted to milliseconds here, and the string getters turn null into
 * an empty string.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.LiveVideoButtons
import io.wondrous.sns.data.config.NextDateBlindDateConfig
import io.wondrous.sns.data.config.NextDateConfig
import io.wondrous.sns.data.config.NextDateFaceObscureConfig
import io.wondrous.sns.data.config.NextDateMarqueeConfig
import java.util.concurrent.TimeUnit

/**
 * Next Date settings read from the "nextDate" section of the config, again on every access.
 */
internal class TmgNextDateConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : NextDateConfig {

    /**
     * This is a getter, not a stored value, so the section is fetched from config on every read.
     * All properties below look up their keys, including dotted ones such as "nueDialog.enabled",
     * inside this section.
     */
    private val nextDate: ConfigContainer
        get() = config.getContainer("nextDate")

    override val enabled: Boolean
        get() = nextDate.getBoolean("enabled")

    override val nueDialogEnabled: Boolean
        get() = nextDate.getBoolean("nueDialog.enabled")

    override val hotHeaderEnabled: Boolean
        get() = nextDate.getBoolean("hotHeader.enabled")

    override val marqueeConfig: NextDateMarqueeConfig
        get() = nextDate.getContainer("marquee").let {
            // A default-constructed NextDateMarqueeConfig supplies the fallback for every key. A
            // key missing from "marquee" therefore keeps the data class's own default rather than
            // a value chosen in this file.
            val defaults = NextDateMarqueeConfig()
            NextDateMarqueeConfig(
                enabled = it.getBoolean("enabled", defaults.enabled),
                minCount = it.getInt("minCount", defaults.minCount),
                size = it.getInt("size", defaults.size),
                displaySize = it.getInt("displaySize", defaults.displaySize),
                maxDistanceKm = it.getInt("maxDistanceKm", defaults.maxDistanceKm),
                mergeNearMeToHot = it.getBoolean("mergeNearMeToHot", defaults.mergeNearMeToHot),
                isBlindDateEnabled = it.getBoolean("blindDateEnabled", defaults.isBlindDateEnabled),
                isStreamerAgeEnabled = it.getBoolean("streamerAgeEnabled", defaults.isStreamerAgeEnabled),
                decorationEnabled = it.getBoolean("decorationEnabled", defaults.decorationEnabled),
                isDistanceDisplayEnabled = it.getBoolean("distanceDisplayEnabled", defaults.isDistanceDisplayEnabled)
            )
        }

    override val streamerButtons: List<String>
        get() = nextDate.getStringList("streamerButtons", LiveVideoButtons.NEXT_DATE_STREAMER_BUTTONS_DEFAULT_SORT)

    override val promptsEnabled: Boolean
        get() = nextDate.getBoolean("prompts.enabled")

    /**
     * The config gives hours and the result is in milliseconds. For example, the fallback 24
     * becomes TimeUnit.HOURS.toMillis(24) = 86,400,000 ms. The Int is widened to Long before
     * conversion.
     */
    override val promptsUpdateIntervalInMillis: Long
        get() = TimeUnit.HOURS.toMillis(nextDate.getInt("prompts.updateIntervalInHours", 24).toLong())

    /**
     * The result is an empty string both when the key is unset and when getString returns null, so
     * callers never get null.
     */
    override val promptsTranslationsBaseUrl: String
        get() = nextDate.getString("prompts.translationsBaseUrl", "") ?: ""

    override val blindDateConfig: NextDateBlindDateConfig
        get() = nextDate.getContainer("blindDate").let {
            // Unlike the marquee, these fallbacks are literals: blur radius 40, and 10 for both
            // the fade-out duration and the unblurred seconds per round. "enabled" has no explicit
            // fallback.
            NextDateBlindDateConfig(
                enabled = it.getBoolean("enabled"),
                blurRadius = it.getInt("blurRadius", 40),
                blurFadeOutDuration = it.getInt("blurFadeOutDuration", 10),
                notBlurredSecondsInRound = it.getInt("notBlurredSecondsInRound", 10)
            )
        }

    override val chooseRoundTimeEnabled: Boolean
        get() = nextDate.getBoolean("chooseRoundTimeEnabled")

    /**
     * When the key is unset, the fallback index is 1.
     */
    override val roundTimeDefaultButtonIndex: Int
        get() = nextDate.getInt("roundTimeDefaultButtonIndex", 1)

    override val genderFilterEnabled: Boolean
        get() = nextDate.getBoolean("genderFilterEnabled")

    override val isUnlimitedPlayEnabled: Boolean
        get() = nextDate.getBoolean("unlimitedPlay.enabled")

    override val isUnlimitedPlayForNextedEnabled: Boolean
        get() = nextDate.getBoolean("unlimitedPlay.forNextedEnabled")

    override val queueCountForViewerEnabled: Boolean
        get() = nextDate.getBoolean("queueCountForViewerEnabled")

    /**
     * This flag and gameButton.visible pass true as the fallback, while most flags here use the
     * single-argument getBoolean. They stay on unless the config sets them false.
     */
    override val joinButtonEnabled: Boolean
        get() = nextDate.getBoolean("joinButton.enabled", true)

    override val gameButtonVisible: Boolean
        get() = nextDate.getBoolean("gameButton.visible", true)

    override val joinTooltipEnabled: Boolean
        get() = nextDate.getBoolean("joinButton.tooltipEnabled")

    /**
     * The fallback is 60 * 24 = 1440 minutes, one day.
     */
    override val joinTooltipIntervalInMinutes: Int
        get() = nextDate.getInt("joinButton.tooltipIntervalInMinutes", 60 * 24)

    override val isAnimatedCountdownTimerEnabled: Boolean
        get() = nextDate.getBoolean("animatedCountdownTimerEnabled")

    override val loveOmeterAnimations: List<String>
        get() = nextDate.getStringList("loveOmeter.animations")

    override val deleteDateEnabled: Boolean
        get() = nextDate.getBoolean("deleteDateEnabled")

    /**
     * Checking isSet first lets callers tell an absent "faceObscure" section (null) from one whose
     * flags are all off. When the section is present, the blur radius falls back to 40.
     */
    override val faceObscureConfig: NextDateFaceObscureConfig?
        get() = if (nextDate.isSet("faceObscure")) {
            nextDate.getContainer("faceObscure").let {
                NextDateFaceObscureConfig(
                    enabled = it.getBoolean("enabled"),
                    enabledForJuniorStreamerLevel = it.getBoolean("enabledForJuniorStreamerLevel"),
                    enabledForJuniorViewerLevel = it.getBoolean("enabledForJuniorViewerLevel"),
                    blurRadius = it.getInt("blurRadius", 40)
                )
            }
        } else {
            null
        }
}
