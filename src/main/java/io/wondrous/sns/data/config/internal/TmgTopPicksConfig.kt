/*
 * Answers the top picks feature switches by reading boolean experiments from one config container.
 * Each experiment is created with OFF as its default variant. The marquee switch also depends on
 * the main top picks switch. The like comment switch is read on its own. The experiment
 * definitions are public in the companion, so other code can refer to the same keys.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.TopPicksConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

internal class TmgTopPicksConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : TopPicksConfig {

    override fun isEnabled(): Boolean {
        return IS_ENABLED.isOn(config)
    }

    override fun isMarqueeEnabled(): Boolean {
        // Short-circuits on the main switch, so the marquee reports enabled only when both
        // "topPicks.enabled" and "topPicks.marquee.enabled" are on.
        return isEnabled() && IS_MARQUEE_ENABLED.isOn(config)
    }

    override fun isLikeCommentEnabled(): Boolean {
        // Does not check isEnabled(), so this can report true while top picks itself is off.
        return IS_LIKE_COMMENT_ENABLED.isOn(config)
    }

    companion object {
        val IS_ENABLED = BooleanExperiment.createExperiment("topPicks.enabled", BooleanVariant.OFF)
        val IS_MARQUEE_ENABLED = BooleanExperiment.createExperiment("topPicks.marquee.enabled", BooleanVariant.OFF)
        val IS_LIKE_COMMENT_ENABLED = BooleanExperiment.createExperiment("topPicks.likeComment.enabled", BooleanVariant.OFF)
    }
}
