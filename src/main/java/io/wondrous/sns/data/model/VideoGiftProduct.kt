package io.wondrous.sns.data.model

import io.wondrous.sns.data.model.customizable.CustomizableInfo
import io.wondrous.sns.data.model.gifts.BattlesAttack
import io.wondrous.sns.data.model.gifts.BattlesHeal
import io.wondrous.sns.data.model.gifts.GiftOptions
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.data.model.gifts.ProductOptions
import io.wondrous.sns.data.model.gifts.ProductRequirements
import io.wondrous.sns.data.model.gifts.SendLimitation

/**
 * A gift of the gift menus: what it shows, how it animates when sent, and what limits who can
 * send it.
 */
interface VideoGiftProduct : Product {

    val name: String

    val source: GiftSource

    val isPurchasable: Boolean

    val isVisible: Boolean

    val isPremium: Boolean

    val isFreeOffer: Boolean

    val isOnboardingGift: Boolean

    val isCustomizable: Boolean

    val customizableInfo: CustomizableInfo?

    val categoryTags: List<String>?

    fun hasCategory(category: String): Boolean

    val requirements: ProductRequirements

    val sendLimitation: SendLimitation

    val promotion: SnsProductPromotion

    val verbiage: ProductVerbiage

    val vipTier: Int

    /**
     * When the gift stops being available, in epoch milliseconds; null when it does not expire.
     */
    val expirationTime: Long?

    val currencyIconResourceId: Int?

    val giftPillImageUrl: String?

    val backgroundColor: Int

    val lockedName: String?

    val lockedGiftImageUrl: String?

    val soundUrl: String?

    val lottieAnimationUrl: String?

    val lottieAnimationUrls: ArrayList<String>?

    val riveAnimationUrl: String?

    val isLoFiAnimationUsedForThisDevice: Boolean

    val giftRevealAnimationStartIndex: Int

    val productOptions: ProductOptions?

    /**
     * The outcomes of a gift that plays a game, with the animations of each; null for other gifts.
     */
    val giftOptions: GiftOptions?

    val productConfirmation: ProductConfirmation?

    val showDialogOnGiftSelection: Boolean

    /**
     * Whether the gift menu closes once the gift is sent; null leaves it to the menu.
     */
    fun shouldDismissGiftMenu(): Boolean?

    val battlesAttack: BattlesAttack?

    val battlesHeal: BattlesHeal?
}
