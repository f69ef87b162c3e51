/*
 * Signals gift-catalog reloads per GiftSource. Each source lazily gets a BehaviorSubject:
 * invalidation pushes true, observeRefresh turns each true into the source, and
 * onGiftCatalogInvalidated pushes false so the replayed latest value no longer asks for a reload.
 * Inventory changes invalidate every created catalog once the configured key first appears.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.gifts.GiftSource
import javax.inject.Inject
import javax.inject.Singleton
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

@Singleton
class TmgGiftsManager @Inject constructor(
        configRepository: ConfigRepository
) {

    private val refreshSources = mutableMapOf<GiftSource, BehaviorSubject<Boolean>>()

    /**
     * cache() lets every onInventoryChanged call reuse one config subscription and the keys it has
     * already emitted.
     */
    private val inventoryKetToReloadGifts: Observable<String> =  configRepository.giftsConfig
        .subscribeOn(Schedulers.io())
        .filter { it.inventoryKeyToReloadGifts != null }
        .map { it.inventoryKeyToReloadGifts!! }
        .cache()

    private var isInventoryKeyGranted = false

    private fun getRefreshSource(source: GiftSource): BehaviorSubject<Boolean> {
        var refreshSource = refreshSources[source]
        if (refreshSource == null) {
            refreshSource = BehaviorSubject.create<Boolean>()
            refreshSources[source] = refreshSource
        }
        return refreshSource
    }

    fun invalidateAllGiftCatalogs() {
        refreshSources.values.forEach { it.onNext(true) }
    }

    /**
     * Only sources whose subject already exists are signalled, so a source never observed or
     * acknowledged is skipped.
     */
    fun invalidateGiftCatalog(source: GiftSource) {
        refreshSources[source]?.onNext(true)
    }

    /**
     * A new subscriber first receives the subject's latest value, so a pending true triggers an
     * immediate refresh.
     */
    fun observeRefresh(source: GiftSource): Observable<GiftSource> {
        return getRefreshSource(source)
                .filter { it }
                .map { source }
    }

    fun onGiftCatalogInvalidated(source: GiftSource) {
        getRefreshSource(source).onNext(false)
    }

    // Invalidates all gift catalogs once, the first time the configured inventory key appears in the given SKUs.
    fun onInventoryChanged(skus: Set<String>) {
        inventoryKetToReloadGifts
                .filter { !isInventoryKeyGranted && skus.contains(it) }
                .doOnNext {
                    isInventoryKeyGranted = true
                    invalidateAllGiftCatalogs()
                }
                .subscribe()
    }
}
