/*
 * Answers verification badge settings from a config container: a global switch, an intro interval,
 * and per-placement switches. A placement lookup first checks the global switch. It then wraps
 * either the placement's sub-container or an empty one in a TmgVerificationBadgePlacementConfig.
 * Both isPlacementEnabled overloads go through getPlacementConfig, so a placement can only read as
 * enabled while the global badge switch is on.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.TmgVerificationBadgePlacementConfig
import io.wondrous.sns.data.config.VerificationBadgeConfig
import io.wondrous.sns.data.config.VerificationBadgePlacementConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant
import java.util.concurrent.TimeUnit

internal class TmgVerificationBadgeConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : VerificationBadgeConfig {

    override fun isEnabled(): Boolean {
        return BADGE_ENABLED.isOn(config)
    }

    override fun getIntroIntervalMillis(): Long {
        // The value is read as an Int count of seconds. The default is 7 days, which is 604800
        // seconds.
        val intervalSec = BADGE_INTRO_INTERVAL_SECONDS.getValue(config)
        // The seconds are widened to Long before scaling. For example, the default 604800 s
        // becomes 604800000 ms.
        return TimeUnit.SECONDS.toMillis(intervalSec.toLong())
    }

    override fun getPlacementConfig(placement: String): VerificationBadgePlacementConfig {
        // When the global switch is off, the placement reads against an empty container. Its own
        // "enabled" flag is then never looked up under "verification.badge.<placement>".
        val container = if (isEnabled()) config.getContainer("verification.badge.$placement") else EmptyConfigContainer()
        return TmgVerificationBadgePlacementConfig(container)
    }

    @Deprecated(
        message = "Use isPlacementEnabled(String) instead"
    )
    override fun isPlacementEnabled(placement: Int): Boolean {
        // Defers to the VerificationBadgeConfig interface's default implementation for numeric
        // placements.
        return super.isPlacementEnabled(placement)
    }

    override fun isPlacementEnabled(placement: String): Boolean {
        return getPlacementConfig(placement).isEnabled()
    }

    companion object {
        val BADGE_ENABLED = BooleanExperiment
            .createExperiment("verification.badge.enabled", BooleanVariant.OFF)

        /**
         * The default is computed once as an Int, 7 × 86400 = 604800 seconds.
         */
        val BADGE_INTRO_INTERVAL_SECONDS = IntegerExperiment
            .createExperiment("verification.badge.introduction.intervalSec", TimeUnit.DAYS.toSeconds(7).toInt())
    }
}
