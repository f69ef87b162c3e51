/*
 * Describes the balance-displayed event for logging, with a fixed event name; the companion holds
 * attribute key names and a source value.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.logger.SnsLoggedEvent
import io.wondrous.sns.logger.SnsLoggedEventSymbols

class BalanceDisplayedEvent constructor() : SnsLoggedEvent {

    /**
     * Looked up on every read rather than stored.
     */
    override val symbol: String
        get() = SnsLoggedEventSymbols.symbolOf(this)

    override val eventName = "Balance Displayed"

    companion object {
        const val KEY_BALANCE = "balance"
        const val KEY_CURRENCY = "currency"
        const val KEY_SOURCE = "source"
        const val SOURCE_RECHARGE = "recharge_menu"
    }
}
