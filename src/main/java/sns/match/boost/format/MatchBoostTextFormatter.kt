package sns.match.boost.format

import android.content.Context
import android.text.format.DateUtils
import java.util.concurrent.TimeUnit
import sns.economy.RechargeFeature
import sns.match.boost.R
import sns.match.boost.data.product.MatchBoostProduct
import sns.time.formatFullDuration

/**
 * The texts of the boost screens, in [context]'s language, with prices in the currency of
 * [economyManager].
 */
class MatchBoostTextFormatter(
    private val context: Context,
    private val economyManager: RechargeFeature,
) {

    /** How long [product] boosts: "30 minutes", "1 hour". */
    fun duration(product: MatchBoostProduct): String =
        formatFullDuration(context, TimeUnit.MINUTES.toMillis(product.durationMinutes.toLong()))

    /** What [product] costs, in the currency's format. */
    fun price(product: MatchBoostProduct): CharSequence =
        product.humanReadableCost.takeIf { it.isNotBlank() }
            ?: economyManager.formatCurrencyAmount(product.purchaseValue.amount.toLong())

    /** The saving of [product] ("-20%"), or null when it has none. */
    fun discount(product: MatchBoostProduct): String? =
        if (product.discountPercent > 0) "-${product.discountPercent}%" else null

    /** The label of the purchase button for [product]. */
    fun purchaseButton(product: MatchBoostProduct): String =
        context.getString(R.string.sns_boost_upsell_purchase_button, duration(product), price(product))

    /** The label of the in-progress screen's button that buys [product] on top of the running boost. */
    fun inProgressPurchaseButton(product: MatchBoostProduct): String =
        context.resources.getQuantityString(
            R.plurals.sns_boost_in_progress_purchase_button,
            product.durationMinutes,
            product.durationMinutes,
            price(product),
        )

    /** The time left of a running boost: "12:34" (or "1:02:03"). */
    fun remainingTime(remainingMillis: Long): String =
        context.getString(
            R.string.sns_boost_in_progress_remaining_time,
            DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(remainingMillis.coerceAtLeast(0))),
        )

    /** The user's balance, as the upsell shows it. */
    fun balance(balance: Long): String =
        context.getString(R.string.sns_boost_balance, economyManager.formatCurrencyAmount(balance))
}
