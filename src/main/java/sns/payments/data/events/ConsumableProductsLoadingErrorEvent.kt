/*
 * Defines the logged event for a failure to load consumable products, and the "details" key that
 * goes with it.
 */
package sns.payments.data.events

import io.wondrous.sns.logger.SnsLoggedEvent
import unnamed.symbolOf

class ConsumableProductsLoadingErrorEvent : SnsLoggedEvent {

    /**
     * Computed again on each read rather than stored.
     */
    override val symbol: String get() = symbolOf()
    override val eventName = "Consumable Products Loading Error"
    internal companion object {
        internal const val KEY_DETAILS = "details"
    }
}
