package sns.match.boost.data.product

import io.wondrous.sns.data.economy.CurrencyAmount
import io.wondrous.sns.data.model.Product

/**
 * A boost on sale: it costs [purchaseValue] and boosts the user's profile for [durationMinutes].
 */
data class MatchBoostProduct(
    override val id: String,
    override val productSku: String,
    override val upsellText: String?,
    override val humanReadableCost: String,
    override val productImageUrl: String?,
    override val purchaseValue: CurrencyAmount,
    override val exchangeValue: CurrencyAmount,
    /** How long the boost lasts. */
    val durationMinutes: Int,
    /** The saving against the base price, in percent; 0 for none. */
    val discountPercent: Int = 0,
    /** Whether the product is the one selected first. */
    val isDefault: Boolean = false,
) : Product {

    override val isSpecialOffer: Boolean
        get() = discountPercent > 0
}
