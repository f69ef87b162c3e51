/*
 * Maps an SnsBadgeTier to its drawables, strings, drawable level and next tier, and formats the
 * text for the amount left to reach the next tier. JvmName exposes these extensions to Java as
 * static methods of SnsBadgeTierUtils, with the tier as the first argument. The resource mappers
 * return 0 for TIER_NONE when no resource applies, so callers must check for 0 before using the
 * result.
 */
@file:JvmName("SnsBadgeTierUtils")

package sns.vip.utils

import android.content.Context
import android.util.TypedValue
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.wondrous.sns.data.model.SnsBadgeTier
import java.text.NumberFormat
import java.util.Locale
import sns.experimental.SnsInternal
import sns.vip.res.R
import androidx.core.content.res.ResourcesCompat
import com.squareup.phrase.Phrase

@SnsInternal
fun SnsBadgeTier.applyToImageView(iv: ImageView) {
    val context = iv.context
    // The icon comes from the theme attribute, so the context's theme must define it for a usable
    // resource id.
    val outValue = context.resolveAttribute(R.attr.snsVipLargeBadgeIcon)

    iv.setImageDrawable(
        ResourcesCompat.getDrawable(
            iv.context.resources,
            outValue.resourceId,
            null
        )
    )
    // The drawable's level is set to the tier's tier value, so one drawable can show a different
    // image for each tier.
    iv.drawable.level = getLevelForDrawable()
}

@SnsInternal
fun SnsBadgeTier.findNextTier(): SnsBadgeTier? {
    // Relies on the enum's declaration order and returns null for the last constant instead of
    // throwing.
    return SnsBadgeTier.values().getOrNull(ordinal + 1)
}

@SnsInternal
fun getAmountLeftToNextTierText(context: Context, amountLeft: Int, @StringRes currencyName: Int): CharSequence {
    // The amount is formatted for the default locale; for example, 12500 becomes "12,500" in a US
    // locale. The string resource must contain the amount and currency placeholders.
    return Phrase.from(context, R.string.sns_vip_amount_to_next_vip)
        .put("amount", NumberFormat.getInstance(Locale.getDefault()).format(amountLeft))
        .put("currency", context.getString(currencyName))
        .format()
}

private fun SnsBadgeTier.getLevelForDrawable(): Int {
    return this.tier
}

@SnsInternal
@DrawableRes
fun SnsBadgeTier.getTopGifterBadgeBackgroundColor(): Int {
    return when (this) {
        SnsBadgeTier.TIER_1 -> R.drawable.sns_header_top_gifter_tier_1_bg
        SnsBadgeTier.TIER_2 -> R.drawable.sns_header_top_gifter_tier_2_bg
        SnsBadgeTier.TIER_3 -> R.drawable.sns_header_top_gifter_tier_3_bg
        // TIER_4 and TIER_NONE reuse the tier 1 background.
        SnsBadgeTier.TIER_4,
        SnsBadgeTier.TIER_NONE -> R.drawable.sns_header_top_gifter_tier_1_bg
    }
}

@SnsInternal
@DrawableRes
fun SnsBadgeTier.getTopGifterBadgeIcon(): Int {
    return when (this) {
        SnsBadgeTier.TIER_1 -> R.drawable.sns_ic_live_vip_green_16
        SnsBadgeTier.TIER_2 -> R.drawable.sns_ic_live_vip_purple_16
        SnsBadgeTier.TIER_3 -> R.drawable.sns_ic_live_vip_black_16
        SnsBadgeTier.TIER_4 -> R.drawable.sns_ic_live_vip_boss_16
        // TIER_NONE gets a gray pill instead of a tier icon.
        SnsBadgeTier.TIER_NONE -> R.drawable.sns_ic_vip_pill_gray
    }
}

@SnsInternal
@DrawableRes
fun SnsBadgeTier.getTopGifterLargeBadgeIcon(): Int {
    return when (this) {
        SnsBadgeTier.TIER_1 -> R.drawable.sns_ic_live_vip_green_36
        SnsBadgeTier.TIER_2 -> R.drawable.sns_ic_live_vip_purple_36
        SnsBadgeTier.TIER_3 -> R.drawable.sns_ic_live_vip_black_36
        SnsBadgeTier.TIER_4 -> R.drawable.sns_ic_live_vip_boss_36
        SnsBadgeTier.TIER_NONE -> R.drawable.sns_vip_grey_ic_large
    }
}

@SnsInternal
@StringRes
fun SnsBadgeTier.getVipRankLabelText(): Int {
    return when (this) {
        // 0 means no label, so callers must check for it before passing the result to getString.
        SnsBadgeTier.TIER_NONE -> 0
        SnsBadgeTier.TIER_1 -> R.string.sns_vip_notification_vip_green
        SnsBadgeTier.TIER_2 -> R.string.sns_vip_notification_vip_purple
        SnsBadgeTier.TIER_3 -> R.string.sns_vip_notification_vip_black
        SnsBadgeTier.TIER_4 -> R.string.sns_vip_notification_vip_boss
    }
}

@SnsInternal
@DrawableRes
fun SnsBadgeTier.getVipSettingsBadge(): Int {
    return when (this) {
        // 0 means no badge resource for TIER_NONE.
        SnsBadgeTier.TIER_NONE -> 0
        SnsBadgeTier.TIER_1 -> R.drawable.sns_vip_green_header_badge
        SnsBadgeTier.TIER_2 -> R.drawable.sns_vip_purple_header_badge
        SnsBadgeTier.TIER_3 -> R.drawable.sns_vip_black_header_badge
        SnsBadgeTier.TIER_4 -> R.drawable.sns_vip_boss_header_badge
    }
}

@SnsInternal
@DrawableRes
fun SnsBadgeTier.getVipSettingsHeader(): Int {
    return when (this) {
        // 0 means no header resource for TIER_NONE.
        SnsBadgeTier.TIER_NONE -> 0
        SnsBadgeTier.TIER_1 -> R.drawable.sns_vip_green_header
        SnsBadgeTier.TIER_2 -> R.drawable.sns_vip_purple_header
        SnsBadgeTier.TIER_3 -> R.drawable.sns_vip_black_header
        SnsBadgeTier.TIER_4 -> R.drawable.sns_vip_boss_header
    }
}

@SnsInternal
@StringRes
fun SnsBadgeTier.getVipSettingsVipText(): Int {
    return when (this) {
        // 0 means no tier name for TIER_NONE.
        SnsBadgeTier.TIER_NONE -> 0
        SnsBadgeTier.TIER_1 -> R.string.sns_tier_name_1
        SnsBadgeTier.TIER_2 -> R.string.sns_tier_name_2
        SnsBadgeTier.TIER_3 -> R.string.sns_tier_name_3
        SnsBadgeTier.TIER_4 -> R.string.sns_tier_name_4
    }
}

private fun Context.resolveAttribute(@AttrRes attrId: Int): TypedValue {
    val value = TypedValue()
    // Passing true follows references, so resourceId is the final resource. The boolean result is
    // ignored, so an unset attribute returns an empty TypedValue.
    theme.resolveAttribute(attrId, value, true)
    return value
}
