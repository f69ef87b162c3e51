/*
 * Turns the subclass's product options into drop rate rows. Options are sorted by weight, then by
 * name, and each weight becomes a fraction of the total weight. The display precision is picked
 * from how finely the percentages need to be shown. The rounding loss is then added to the largest
 * row so the fractions sum to one.
 */
package io.wondrous.sns.droprate

import androidx.lifecycle.ViewModel

import io.wondrous.sns.data.model.gifts.ProductOption
import io.wondrous.sns.data.model.gifts.ProductOptions

import kotlin.math.floor
import kotlin.math.pow

import io.reactivex.Observable

abstract class AbsDropRateViewModel : ViewModel() {

    /**
     * `defer` reads the abstract `productOptions` only on subscription, since during this base
     * constructor a subclass property is not yet initialised. `replay(1)` with `refCount` shares
     * one upstream and replays the latest value while subscribers remain.
     */
    private val deferredProductOptions: Observable<ProductOptions> =
        Observable.defer { productOptions }
                .replay(1)
                .refCount()

    val items = deferredProductOptions
            .map { productOptions ->
                productOptions.optionsAsList
                    .sortedWith(compareBy<ProductOption> { it.weight }.thenBy { it.name })
                    .getDropRateItems()
            }

    protected abstract val productOptions: Observable<ProductOptions>
    abstract val productError: Observable<Throwable>

    /**
     * Truncates toward negative infinity, e.g. (12.3456, 2): multiplier 100, floor(1234.56) =
     * 1234, giving 12.34.
     */
    private fun dropDecimalPoints(assetWeight: Float, numberOfDecimalPoints: Int): Float {
        val multiplier = 10.0.pow(numberOfDecimalPoints.toDouble()).toFloat()
        return floor(assetWeight * multiplier) / multiplier
    }

    private fun List<ProductOption>.getDropRateItems(): DropRateItems {
        val totalWeight = this.sumBy { it.weight }.toFloat()

        // These are percentages truncated to two decimals, used only to choose the branch and
        // digit count.
        val decimalPoints = map { asset ->
            dropDecimalPoints((asset.weight / totalWeight) * 100f, 2)
        }

        if (decimalPoints.isEmpty()) {
            return DropRateItems(emptyList(), 0)
        }

        val fractionDigits: Int
        // Example: weights 1 and 199 give 0.5 and 99.5; the minimum is below 1 and both ×10 are
        // whole, so 1 digit, with fractions 0.005 and 0.995.
        val items = if (decimalPoints.minOrNull()!! < 1f) {
            // check to see if we can combine by a multiple of 10
            fractionDigits = if (decimalPoints.all { floor(it * 10) == it * 10 }) 1 else 2
            this.map { asset ->
                DropRateItem(
                    name = asset.name,
                    percent = dropDecimalPoints(asset.weight / totalWeight, 4),
                    amount = getRewardsAmount(asset)
                )
            }
        } else if (decimalPoints.onlyContainsWholeNumbers()) {
            fractionDigits = 0
            this.map { asset ->
                DropRateItem(
                    name = asset.name,
                    percent = asset.weight / totalWeight,
                    amount = getRewardsAmount(asset)
                )
            }
        } else {
            fractionDigits = 1
            this.map { asset ->
                DropRateItem(
                    name = asset.name,
                    percent = dropDecimalPoints(asset.weight / totalWeight, 3),
                    amount = getRewardsAmount(asset)
                )
            }
        }

        val largestItem = items.maxByOrNull { it.percent }

        return if (largestItem == null) {
            DropRateItems(items.toList(), fractionDigits)
        } else {
            val totalPercent = items.fold(0f) { total, item -> total + item.percent }
            // the rounding remainder goes to the largest item so the total adds up to 1
            val paddingDiff = 1f - totalPercent
            DropRateItems(items.map { if (it == largestItem) it.copy(percent = it.percent + paddingDiff) else it}, fractionDigits)
        }
    }

    private fun List<Float>.onlyContainsWholeNumbers(): Boolean {
        return all { floor(it) == it }
    }

    /**
     * Uses the first award's amount, or 1 when there are no awards.
     */
    private fun getRewardsAmount(asset: ProductOption) = asset.awards.firstOrNull()?.amount ?: 1
}
