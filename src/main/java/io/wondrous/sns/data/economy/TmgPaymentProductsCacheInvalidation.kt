/*
 * Signals when an inventory update adds or removes a SKU under the configured offers prefix.
 * Successive successful inventory values are paired into a Diff by scan, and each Diff is checked
 * against the prefix taken from the first economy config emission.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.rx.filterValue
import javax.inject.Inject
import javax.inject.Singleton
import sns.option.Option
import sns.option.toOption
import io.reactivex.Observable
import io.reactivex.Single

@Singleton
class TmgPaymentProductsCacheInvalidation @Inject constructor(
        configRepository: ConfigRepository,
        inventoryRepository: InventoryRepository
) {

    private val inventoryKeyPrefix: Single<Option<String>> =
            configRepository.economyConfig
                    .map { it.purchaseConfig.offersConfig.inventoryKeyPrefix.toOption() }
                    .firstOrError()

    /**
     * The seed Diff() is emitted first and never signals, since both of its sets are empty.
     */
    val invalidate: Observable<Unit> = inventoryRepository.inventoryUpdates().filterValue()
            .scan(Diff()) { prior, current ->
                Diff(old = prior.new, new = current.skus)
            }
            .flatMapSingle { diff -> inventoryKeyPrefix.map {  diff.isChanged(it.orNull()) } }
            .filter { it }
            .map {  }

    private data class Diff(
            val old: Set<String> = emptySet(),
            val new: Set<String> = emptySet()
    ) {
        fun isChanged(prefix: String?): Boolean {
            if (prefix == null) return false

            // With no prior SKUs, every current SKU counts as changed.
            val diff = if (old.isEmpty()) {
                new
            } else {
                // Symmetric difference: old {a,b} and new {b,c} give {a,c}.
                val intersection = old.intersect(new)
                (old + new) - intersection
            }
            return diff.any { it.startsWith(prefix) }
        }
    }

}
