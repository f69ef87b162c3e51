package io.wondrous.sns.data.economy

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.economy.model.TmgCharges
import io.wondrous.sns.api.tmg.user.TmgUserApi
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.common.getAllGifts
import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import javax.inject.Singleton

@Singleton
class TmgGiftsRepository(
    private val userApi: TmgUserApi,
    private val videoCallApi: TmgVideoCallApi,
    private val giftsManager: TmgGiftsManager,
    private val sortOrder: Single<TmgGiftsSortOrder>
) : GiftsRepository() {

    /**
     * Insertion order is kept, which isOrderedEqual relies on.
     */
    private val allVideoCallGifts = LinkedHashMap<String, TmgGift>()
    private val consumables: List<ConsumablesProduct> = mutableListOf()
    private val videoGiftsRefreshedSubject = PublishSubject.create<GiftsRefreshedStatus>()
    private val videoCallGiftsRefreshedSubject = PublishSubject.create<GiftsRefreshedStatus>()

    /**
     * Looks up a consumable in the cached list and falls back to loading the products once.
     */
    private inline fun getConsumablesProduct(crossinline predicate: (ConsumablesProduct) -> Boolean): Observable<ConsumablesProduct> {
        // Deferred so the cache is read at subscription time rather than when this method is
        // called.
        return Observable.defer {
            val product = consumables.firstOrNull { predicate(it) }
            if (product == null) {
                // Only the first loaded list is searched, and the result completes empty when
                // nothing matches.
                loadConsumablesProducts()
                    .take(1)
                    .switchMap { products ->
                        val found = products.firstOrNull { predicate(it) }
                        if (found == null) Observable.empty() else Observable.just(found)
                    }
            } else {
                Observable.just(product)
            }
        }
    }

    private fun <T> getError(throwable: Throwable): Single<T> {
        return Single.error(convertError(throwable))
    }

    private fun getFavoritesCacheForCurrentUser(source: GiftSource): Single<TmgFavoriteProductsCache> {
        // firstOrError fails if the user id stream completes without emitting.
        return userApi.currentUserId()
            .firstOrError()
            .map { userId -> TmgFavoriteProductsCache(userId, source) }
    }

    /**
     * Maps an api result code to the exception to report, or null if none applies.
     */
    private fun getResultException(code: Int): Exception? {
        return when (code) {
            // Codes not listed here return null.
            400, 404, 409 -> IllegalArgumentException()
            503 -> TemporarilyUnavailableException()
            else -> null
        }
    }

    private fun getVideoCallGiftsRefreshStatus(): Observable<GiftsRefreshedStatus> {
        // The subject forwards later refreshes. The fetch adds at most one status and only on
        // success, because a failure becomes false and is filtered out instead of ending the
        // stream with an error.
        return Observable.merge(
            videoCallGiftsRefreshedSubject,
            sortOrder.flatMap { order ->
                videoCallApi.getAllGifts(order.value)
            }.toObservable()
                .doOnNext { gifts ->
                    parseGiftsResponse(gifts, allVideoCallGifts, videoCallGiftsRefreshedSubject)
                }
                .map { GiftsRefreshedStatus(true) }
                .onErrorReturnItem(GiftsRefreshedStatus(false))
                .doOnNext {
                    // Runs after onErrorReturnItem, so the catalog is invalidated on a failed
                    // refresh as well as a successful one.
                    giftsManager.onGiftCatalogInvalidated(GiftSource.VIDEO_CHAT)
                }
                .filter { it.refreshed }
        )
    }

    override fun getVideoGiftBySku(productSku: String): Single<VideoGiftProduct> {
        return Single.defer {
            val giftFromCache = getGiftBySku(productSku)

            if (giftFromCache != null) {
                Single.just(giftFromCache)
            } else {
                sortOrder.flatMap { sort ->
                    tmgEconomyApi.getAllGifts(sort.value)
                }.toObservable()
                    .switchMap { gifts ->
                        loadTargetsInventories(gifts)
                    }
                    .map {
                        // A gift still missing after the load fails here, and onErrorResumeNext
                        // passes the error through convertError.
                        getGiftBySku(productSku)
                            ?: throw IllegalStateException("getVideoGiftBySku() failed for productSku: $productSku")
                    }
                    .firstOrError()
                    .onErrorResumeNext { getError<VideoGiftProduct>(it) }
            }
        }
    }

    private fun getVideoGiftsRefreshStatus(): Observable<GiftsRefreshedStatus> {
        return Observable.merge(
            videoGiftsRefreshedSubject,
            loadLiveApiGifts().toObservable()
                .switchMap { liveGifts ->
                    loadTargetsInventories(liveGifts)
                        .map { inventories -> inventories.toMap() }
                        .doOnNext { inventories ->
                            parseGiftsResponse(liveGifts, allVideoGifts, videoGiftsRefreshedSubject, inventories)
                        }
                }
                .map { GiftsRefreshedStatus(true) }
                .onErrorReturnItem(GiftsRefreshedStatus(false))
                .doOnNext {
                    giftsManager.onGiftCatalogInvalidated(GiftSource.VIDEO)
                }
                .filter { it.refreshed }
        )
    }

    private fun groupByTargetToCurrencies(charges: List<TmgCharges>): Map<String, List<String>> {
        // Currencies keep charge order per target, duplicates included: (t1,USD), (t1,EUR),
        // (t2,USD) give {t1=[USD, EUR], t2=[USD]}.
        return charges.groupBy({ it.target }, { it.currency })
    }

    /**
     * Checks whether both maps hold the same keys in the same order.
     */
    private fun isOrderedEqual(left: LinkedHashMap<String, TmgGift>, right: LinkedHashMap<String, TmgGift>): Boolean {
        val leftKeys = left.keys.iterator()
        val rightKeys = right.keys.iterator()
        // Only key order is compared, never the gift values, so a changed gift under the same key
        // still counts as equal.
        while (leftKeys.hasNext() && rightKeys.hasNext()) {
            if (leftKeys.next() != rightKeys.next()) {
                return false
            }
        }
        // True only when both key sequences end together, so a shared prefix is not enough: keys
        // [a, b] against [a, b, c] give false, and two empty maps give true.
        return !leftKeys.hasNext() && !rightKeys.hasNext()
    }
}
