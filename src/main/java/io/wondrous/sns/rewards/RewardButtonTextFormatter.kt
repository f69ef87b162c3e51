/*
 * Builds the earn label for a reward button by filling the item's earn-text string resource with a
 * coin image for "icon" and a payout for "amount". Rewarded-video payouts are shown exactly as
 * given. Other payouts are first scaled by the multiplier, which must be positive, and then
 * rounded.
 */
package io.wondrous.sns.rewards

import android.content.Context
import io.wondrous.sns.rewards.rewarditem.RewardItem
import io.wondrous.sns.rewards.rewarditem.RewardedVideoRewardItem
import io.wondrous.sns.util.CenteredImageSpan
import io.wondrous.sns.util.Truss
import sns.core.R
import com.squareup.phrase.Phrase
import kotlin.math.roundToLong

class RewardButtonTextFormatter(
        private val context: Context,
        private val rewardPointsMultiplier: Double
) {

    init {
        require(rewardPointsMultiplier > 0.0) { "multiplier cannot be zero or a negative number" }
    }

    /**
     * Built once per formatter, on first use, so every label shares one coin span.
     */
    private val coinIcon: CharSequence by lazy {
        Truss().pushSpan(CenteredImageSpan(context, R.drawable.sns_ic_coin))
                .append("icon").popSpan().build()
    }

    fun formatPoints(rewardItem: RewardItem): CharSequence? {
        return rewardItem.buttonPayoutAmount?.let {
            if (rewardItem is RewardedVideoRewardItem) {
                format(it.toString(), rewardItem.earnText)
            } else {
                // Example: a payout of 25 with multiplier 1.5 gives 37.5, which roundToLong turns
                // into 38. With no payout amount, formatPoints returns null instead.
                format(multipliedPayoutText(it).roundToLong().toString(), rewardItem.earnText)
            }
        }
    }

    private fun format(formattedPayoutText: String, creditText: Int): CharSequence {
        return Phrase.from(context, creditText)
                .put("icon", coinIcon)
                .put("amount", formattedPayoutText)
                .format()
    }

    private fun multipliedPayoutText(rewardItemDefaultPayout: Int): Double {
        return rewardItemDefaultPayout * rewardPointsMultiplier
    }
}
