/*
 * Groups the places where a payment offer may appear, each optional and null by default, together
 * with the delay, cooldown and minimum expiry time that govern showing it.
 */
package io.wondrous.sns.data.model.payments

import java.util.concurrent.TimeUnit

data class PaymentOffer(
    val rechargeMenu: PaymentOfferRechargeMenu? = null,
    val singleItemRechargeMenu: PaymentOfferPlacement? = null,
    val modal: PaymentOfferPlacement? = null,
    val inStreamTooltip: TooltipInfo? = null,
    val giftMenuTooltip: TooltipInfo? = null,
    val showingDelayTimeMs: Long = DEFAULT_DELAY_TIME_MS,
    val showingCooldownTimeMs: Long = DEFAULT_COOLDOWN_TIME_MS,
    val minimumExpiryTimeLeftMs: Long = 0
) {
    companion object {
        /**
         * 30 seconds, so 30,000 ms.
         */
        val DEFAULT_DELAY_TIME_MS = TimeUnit.SECONDS.toMillis(30)
        /**
         * 24 hours, so 86,400,000 ms.
         */
        val DEFAULT_COOLDOWN_TIME_MS = TimeUnit.HOURS.toMillis(24)
    }
}
