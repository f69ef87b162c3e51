/*
 * Adapts a catalog LiveGift to the VideoGiftProduct interface. The properties drawn from liveGift
 * are getters, so each read recomputes from it and from numberFormat, giftUrl and canPlayHiFi, and
 * none is cached. promotion, source, verbiage, the currency icon, the expiration and the send
 * limitation are kept as given. Category flags come from exact matches in the catalog's tag list,
 * and asset URLs go through giftUrl. Features the catalog gives no data for answer null, among
 * them locked variants, Rive, options, confirmation and battles effects.
 */
package io.wondrous.sns.data.economy

import android.graphics.Color
import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.data.model.ProductConfirmation
import io.wondrous.sns.data.model.ProductVerbiage
import io.wondrous.sns.data.model.SnsProductPromotion
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.customizable.CustomizableInfo
import io.wondrous.sns.data.model.gifts.BattlesAttack
import io.wondrous.sns.data.model.gifts.BattlesHeal
import io.wondrous.sns.data.model.gifts.GiftOptions
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.data.model.gifts.ProductOptions
import io.wondrous.sns.data.model.gifts.ProductRequirement
import io.wondrous.sns.data.model.gifts.ProductRequirements
import io.wondrous.sns.data.model.gifts.SendLimitation
import io.wondrous.sns.economy.ProductUrl
import java.text.NumberFormat

/**
 * A gift of a TMG gift catalog as the gift menus show it: the catalog's [liveGift], with its asset
 * names resolved through [giftUrl], its price formatted with [numberFormat], and the hi-fi
 * animation only on devices that [canPlayHiFi].
 */
class TmgGift(
    private val liveGift: LiveGift,
    private val numberFormat: NumberFormat,
    private val canPlayHiFi: Boolean,
    private val giftUrl: ProductUrl,
    override val promotion: SnsProductPromotion,
    override val source: GiftSource,
    override val verbiage: ProductVerbiage,
    override val currencyIconResourceId: Int?,
    override val expirationTime: Long?,
    override val sendLimitation: SendLimitation
) : VideoGiftProduct {

    override val id: String get() = liveGift.productId

    override val productSku: String get() = liveGift.sku

    override val name: String get() = liveGift.name

    override val upsellText: String? get() = null

    /**
     * Formats the purchase price, not the exchange price. With a grouping format, a price of 1500
     * becomes "1,500".
     */
    override val humanReadableCost: String get() = numberFormat.format(liveGift.purchase.price)

    /**
     * The image name is passed as is; TmgGiftUrl, for one, returns null for a null name.
     */
    override val productImageUrl: String? get() = giftUrl.imageUrl(liveGift.imageName)

    override val purchaseValue: CurrencyAmount
        get() = CurrencyAmount(liveGift.purchase.currency, liveGift.purchase.price)

    override val exchangeValue: CurrencyAmount
        get() = CurrencyAmount(liveGift.exchange.currency, liveGift.exchange.price)

    override val categoryTags: List<String>? get() = liveGift.categoryTags

    /**
     * A null tag list gives false through the comparison with true. Matching is exact and
     * case-sensitive, so a tag "Free" would not make isFreeOffer true.
     */
    override fun hasCategory(category: String): Boolean = liveGift.categoryTags?.contains(category) == true

    override val isFreeOffer: Boolean get() = hasCategory("free")

    override val isOnboardingGift: Boolean get() = hasCategory("onboarding")

    override val isPremium: Boolean get() = hasCategory("premium-subscription")

    /** An active gift that is not a free offer can be bought. */
    override val isPurchasable: Boolean get() = liveGift.isActive && !isFreeOffer

    override val isVisible: Boolean get() = liveGift.isVisible

    override val vipTier: Int get() = liveGift.vipTier

    /**
     * Null only when the catalog gives no customizable info. A missing text section or max length
     * still yields a CustomizableInfo with null text info, so isCustomizable stays true.
     */
    override val customizableInfo: CustomizableInfo?
        get() = liveGift.customizableInfo?.let { info ->
            CustomizableInfo(info.textInfo?.maxLength?.let { CustomizableInfo.TextInfo(it) })
        }

    override val isCustomizable: Boolean get() = customizableInfo != null

    /**
     * Only the self requirement is read. Null skus become an empty set and duplicate skus
     * collapse; with no requirement the default ProductRequirements() is returned.
     */
    override val requirements: ProductRequirements
        get() = liveGift.requirements?.self
            ?.let { ProductRequirements(ProductRequirement(it.skus.orEmpty().toSet(), it.subscriptionRequired)) }
            ?: ProductRequirements()

    override val giftPillImageUrl: String? get() = giftUrl.thumbnailUrl(liveGift.thumbnailName)

    /** The catalog's colour ("#rrggbb"); transparent when it has none or it does not parse. */
    override val backgroundColor: Int
        get() = liveGift.backgroundColor?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.TRANSPARENT

    override val lockedName: String? get() = null

    override val lockedGiftImageUrl: String? get() = null

    override val soundUrl: String? get() = giftUrl.audioUrl(liveGift.soundName)

    /**
     * Null on devices that cannot play hi-fi, which also makes lottieAnimationUrls null.
     */
    override val lottieAnimationUrl: String?
        get() = if (canPlayHiFi) giftUrl.lottieUrl(liveGift.animationName) else null

    /**
     * Wraps the single URL in a new one-element list on each read.
     */
    override val lottieAnimationUrls: ArrayList<String>?
        get() = lottieAnimationUrl?.let { arrayListOf(it) }

    override val riveAnimationUrl: String? get() = null

    /**
     * Always the negation of canPlayHiFi, in step with the null lottie URL above.
     */
    override val isLoFiAnimationUsedForThisDevice: Boolean get() = !canPlayHiFi

    override val giftRevealAnimationStartIndex: Int get() = 0

    override val productOptions: ProductOptions? get() = null

    override val giftOptions: GiftOptions? get() = null

    override val productConfirmation: ProductConfirmation? get() = null

    /** Whether the catalog has the gift's game (e.g. the mystery wheel) shown before it is sent. */
    override val showDialogOnGiftSelection: Boolean get() = liveGift.details?.game?.showDialogOnGiftSelection == true

    override fun shouldDismissGiftMenu(): Boolean? = null

    override val battlesAttack: BattlesAttack? get() = null

    override val battlesHeal: BattlesHeal? get() = null

    /** The multipliers the gift can be sent with at once. */
    val availableMultipliers: List<Int>? get() = liveGift.availableMultipliers
}
