package io.wondrous.sns.data.consumables

import io.wondrous.sns.data.consumables.boost.ConsumablesBoostDetails
import io.wondrous.sns.data.consumables.mysterybox.MysteryBoxDetails
import io.wondrous.sns.data.consumables.spotlight.SpotlightDetails
import io.wondrous.sns.data.economy.CurrencyAmount
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.data.model.SnsProductPromotion

/**
 * An item of the user's inventory that is used up (a boost, a spotlight, a mystery box, a key):
 * how many the user holds and the categories it is shown under. The subclasses carry what using
 * the item needs.
 */
open class ConsumablesProduct(
    override val id: String,
    override val productSku: String,
    val name: String,
    val description: String?,
    override val productImageUrl: String?,
    val productThumbnailUrl: String?,
    val quantity: Int,
    val categories: List<String>,
    val categoryType: ConsumablesProductCategoryType,
    val promotion: SnsProductPromotion,
    override val purchaseValue: CurrencyAmount,
    override val exchangeValue: CurrencyAmount,
    override val humanReadableCost: String = "",
    override val upsellText: String? = null
) : Product {

    override fun equals(other: Any?): Boolean =
        other is ConsumablesProduct && other.javaClass == javaClass && other.id == id && other.quantity == quantity

    override fun hashCode(): Int = 31 * id.hashCode() + quantity

    override fun toString(): String = "${javaClass.simpleName}(id=$id, sku=$productSku, quantity=$quantity)"
}

/**
 * A boost of the viewer's or the streamer's level.
 */
class ConsumablesBoost(
    base: ConsumablesProduct,
    val boostDetails: ConsumablesBoostDetails
) : ConsumablesProduct(
    base.id, base.productSku, base.name, base.description, base.productImageUrl, base.productThumbnailUrl,
    base.quantity, base.categories, base.categoryType, base.promotion, base.purchaseValue, base.exchangeValue,
    base.humanReadableCost, base.upsellText
)

/**
 * Puts the streamer in the spotlight for [SpotlightDetails.duration] seconds.
 */
class ConsumablesSpotlight(
    base: ConsumablesProduct,
    val spotlightDetails: SpotlightDetails
) : ConsumablesProduct(
    base.id, base.productSku, base.name, base.description, base.productImageUrl, base.productThumbnailUrl,
    base.quantity, base.categories, base.categoryType, base.promotion, base.purchaseValue, base.exchangeValue,
    base.humanReadableCost, base.upsellText
)

/**
 * A box that awards one of its options when opened.
 */
class ConsumablesMysteryBox(
    base: ConsumablesProduct,
    val details: MysteryBoxDetails
) : ConsumablesProduct(
    base.id, base.productSku, base.name, base.description, base.productImageUrl, base.productThumbnailUrl,
    base.quantity, base.categories, base.categoryType, base.promotion, base.purchaseValue, base.exchangeValue,
    base.humanReadableCost, base.upsellText
)

/**
 * A key that unlocks products (e.g. vault gifts).
 */
class ConsumablesKey(
    base: ConsumablesProduct
) : ConsumablesProduct(
    base.id, base.productSku, base.name, base.description, base.productImageUrl, base.productThumbnailUrl,
    base.quantity, base.categories, base.categoryType, base.promotion, base.purchaseValue, base.exchangeValue,
    base.humanReadableCost, base.upsellText
)
