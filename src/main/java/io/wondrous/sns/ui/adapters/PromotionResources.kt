/*
 * Maps each product promotion type to the resources used to draw its label: a title string, a pill
 * background, optional compound drawables with padding, and a visibility flag. fromType turns a
 * type into its entry and falls back to a hidden entry when no entry matches.
 */
package io.wondrous.sns.ui.adapters

import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.wondrous.sns.data.model.SnsProductPromotion
import sns.core.R

/**
 * Unset drawable slots and padding default to 0, the title defaults to sns_empty, and entries are
 * visible unless isVisible says otherwise.
 */
enum class PromotionResources(
    val type: SnsProductPromotion.TYPE,
    @StringRes val title: Int = sns.common.ui.R.string.sns_empty,
    @DrawableRes
    val bgResource: Int = 0,
    @DrawableRes
    val compoundDrawablesLeft: Int = 0,
    @DrawableRes
    val compoundDrawablesTop: Int = 0,
    @DrawableRes
    val compoundDrawablesRight: Int = 0,
    @DrawableRes
    val compoundDrawablesBottom: Int = 0,
    @Dimension
    val compoundDrawablePadding: Int = 0,
    val isVisible: Boolean = true
) {
    PROMOTION_NEW(SnsProductPromotion.TYPE.NEW, R.string.sns_live_gifts_text_new, R.drawable.sns_gift_pill_promo_new),
    PROMOTION_LIMITED(SnsProductPromotion.TYPE.LIMITED, R.string.sns_live_gifts_text_limited, R.drawable.sns_gift_pill_promo_limited),
    PROMOTION_SALE(SnsProductPromotion.TYPE.SALE, R.string.sns_live_gifts_text_sale, R.drawable.sns_gift_pill_promo_sale),
    PROMOTION_MYSTERY(SnsProductPromotion.TYPE.MYSTERY, R.string.sns_live_gifts_text_mystery, R.drawable.sns_gift_pill_promo_mystery),
    PROMOTION_CONTEST(SnsProductPromotion.TYPE.CONTEST, R.string.sns_live_gifts_text_contest, R.drawable.sns_gift_pill_promo_contest),
    PROMOTION_JACKPOT(SnsProductPromotion.TYPE.JACKPOT, R.string.sns_live_gifts_text_jackpot, R.drawable.sns_gift_pill_promo_jackpot),
    PROMOTION_TEXT(SnsProductPromotion.TYPE.TEXT, R.string.sns_live_gifts_text_text, R.drawable.sns_gift_pill_promo_text),
    /**
     * The positional arguments fill type, title, bgResource and then compoundDrawablesLeft, so the
     * diamond icon sits left of the text with compoundDrawablePadding set to 2.
     */
    PROMOTION_DIAMOND_BONUS(SnsProductPromotion.TYPE.DIAMOND_BONUS, R.string.sns_live_gifts_text_bonus, R.drawable.sns_gift_pill_promo_diamond_bonus, R.drawable.sns_ic_list_diamond_white, compoundDrawablePadding = 2),
    /**
     * As with the diamond bonus, the fourth positional argument is compoundDrawablesLeft, placing
     * the star icon left of the text with no padding.
     */
    PROMOTION_EARLY_ACCESS(
        SnsProductPromotion.TYPE.EARLY_ACCESS,
        R.string.sns_live_gifts_text_early,
        R.drawable.sns_gift_pill_promo_early_access,
        R.drawable.sns_ic_star_white_8dp
    ),
    PROMOTION_EXCLUSIVE(SnsProductPromotion.TYPE.EXCLUSIVE, R.string.sns_live_gifts_text_exclusive, R.drawable.sns_gift_pill_promo_exclusive),

    /**
     * Hidden fallback that sets only its type, so every other field keeps its default.
     */
    PROMOTION_NONE(SnsProductPromotion.TYPE.UNDEFINED, isVisible = false);

    companion object {
        /**
         * Scans values() in declaration order and returns the first entry whose type matches;
         * UNDEFINED, and any type without its own entry, yields PROMOTION_NONE.
         */
        fun fromType(promotionType: SnsProductPromotion.TYPE): PromotionResources {
            for (promoType in values()) {
                if (promoType.type == promotionType) {
                    return promoType
                }
            }

            return PROMOTION_NONE
        }
    }
}
