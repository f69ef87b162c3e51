/*
 * Turns one ad type's refresh section of config into a refresh strategy plus display flags. Each
 * property reads the container again whenever it is accessed.
 */
package com.lantabex.ads.mediator.config

import com.lantabex.ads.mediator.internal.NoRefreshStrategy
import com.lantabex.ads.mediator.internal.RefreshStrategy
import com.lantabex.ads.mediator.internal.TimerRefreshStrategy
import com.lantabex.ads.mediator.internal.ViewableRefreshStrategy
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.internal.EmptyConfigContainer
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.StringExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

class RefreshConfig(private val config: ConfigContainer = EmptyConfigContainer()) {

    /**
     * An interval of 0 overrides any strategy id. For example, an interval of 30 with "timer"
     * gives TimerRefreshStrategy(30), while "viewable" with an interval of 0 gives
     * NoRefreshStrategy. Any other id also means no refresh.
     */
    internal val strategy: RefreshStrategy get() {
        val refreshStrategyId = REFRESH_STRATEGY.getValue(config)
        val refreshInterval = defaultInterval
        return when {
            refreshInterval == 0L -> NoRefreshStrategy
            refreshStrategyId == "viewable" -> ViewableRefreshStrategy(refreshInterval)
            refreshStrategyId == "timer" -> TimerRefreshStrategy(refreshInterval)
            else -> NoRefreshStrategy
        }
    }

    /**
     * The config value is an integer, widened here to Long. The cache builder in
     * RefreshingMediatorConfig writes it in seconds.
     */
    val defaultInterval: Long get() = DEFAULT_INTERVAL.getValue(config).toLong()

    val hideUntilAdLoaded: Boolean get() = HIDE_UNTIL_LOADED.isOn(config)

    val retainSizeAfterLoad: Boolean get() = RETAIN_SIZE.isOn(config)

    val showCountdownTimer: Boolean get() = SHOW_COUNTDOWN.isOn(config)

    private companion object {
        // The interval is created with 0, which in turn makes strategy NoRefreshStrategy until
        // config supplies a nonzero value.
        val DEFAULT_INTERVAL = IntegerExperiment.createExperiment("defaultInterval", 0)
        val REFRESH_STRATEGY = StringExperiment.createExperiment("strategy", "viewable")
        val HIDE_UNTIL_LOADED = BooleanExperiment.createExperiment("hideUntilAdLoaded", BooleanVariant.OFF)
        val RETAIN_SIZE = BooleanExperiment.createExperiment("retainSizeAfterLoad", BooleanVariant.ON)
        val SHOW_COUNTDOWN = BooleanExperiment.createExperiment("showCountdownTimer", BooleanVariant.OFF)
    }

}
