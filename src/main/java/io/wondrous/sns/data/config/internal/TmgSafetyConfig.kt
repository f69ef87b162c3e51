/*
 * Exposes the safety pledge flags and intervals from the "safety.pledge" container, converting
 * each hour count to milliseconds through hours on every read.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.SafetyConfig
import java.util.concurrent.TimeUnit

/**
 * Safety pledge settings read from the "safety.pledge" section of the config; times are given
 * there in hours.
 */
internal class TmgSafetyConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : SafetyConfig {

    private val pledge: ConfigContainer
        get() = config.getContainer("safety.pledge")

    override val pledgeEnabled: Boolean
        get() = pledge.getBoolean("enabled")

    override val showPledgeBackgroundCheckText: Boolean
        get() = pledge.getBoolean("showBackgroundCheckText")

    /**
     * Has no explicit fallback, so an unset key yields whatever getInt returns, converted as
     * hours. The background-check variant below works the same way.
     */
    override val initialPledgeMillis: Long
        get() = hours(pledge.getInt("initialHours"))

    override val initialPledgeMillisBackgroundCheck: Long
        get() = hours(pledge.getInt("initialHoursBackgroundCheck"))

    /**
     * The fallback is 24 * 30 = 720 hours, 30 days, which is 2,592,000,000 ms. That is above
     * Int.MAX_VALUE, so it fits only because hours converts through Long.
     */
    override val recurringPledgeMillis: Long
        get() = hours(pledge.getInt("recurringHours", 24 * 30))

    private fun hours(count: Int): Long = TimeUnit.HOURS.toMillis(count.toLong())
}
