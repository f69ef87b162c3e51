/*
 * Holds two timestamps: the last payout request and the last shown award month.
 */
package io.wondrous.sns.bonus.payout

class BonusPayoutRequestInfo(
    val lastRequestTimestamp: Long,
    val lastShownAwardMonthTimestamp: Long
)
