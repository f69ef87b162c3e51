/*
 * Logged event that carries the details of a canceled recharge purchase.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.logger.SnsLoggedEvent

data class RechargePurchaseCanceledEvent (
    val rechargePurchaseInfo: RechargePurchaseInfo
) : SnsLoggedEvent {
    override val eventName: String
        get() = "RechargePurchaseCanceledEvent"
}
