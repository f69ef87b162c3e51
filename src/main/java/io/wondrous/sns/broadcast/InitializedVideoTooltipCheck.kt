/*
 * Decides from a registration date, the incentivized video config and a gift amount whether the
 * tooltip check passes.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.IncentivizedVideoConfig
import io.wondrous.sns.util.DateUtils
import java.util.Calendar
import java.util.Date
import kotlin.math.absoluteValue

internal class InitializedVideoTooltipCheck(
    private val amount: Int
) : (Date, IncentivizedVideoConfig) -> Boolean {
    override fun invoke(
        date: Date,
        config: IncentivizedVideoConfig
    ): Boolean {
        val now = Calendar.getInstance().time
        // absoluteValue makes the sign of the difference irrelevant, so the order of now and date
        // does not matter.
        val daysAfterReg = DateUtils.getDaysDifference(now, date).absoluteValue

        // Example: tooltip enabled, config daysAfterReg 3, registered 5 days ago, giftMinPrice 50
        // and amount 100 gives true.
        return config.tooltipEnabled
                && daysAfterReg >= config.daysAfterReg
                && config.giftMinPrice <= amount
    }
}
