package io.wondrous.sns.data.economy

import com.meetme.utils.rxjava.toObservable
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import javax.inject.Inject
import javax.inject.Singleton
import unnamed.Observable2
import unnamed.RxSingle

/**
 * One instance holds these caches for every caller.
 */
@Singleton
class TmgGiftsRepository @Inject constructor(
    private val giftsManager: TmgGiftsManager
) : GiftsRepository() {

    /**
     * Linked maps keep gifts in insertion order.
     */
    private val allChatGifts = LinkedHashMap<String, TmgGift>()
    private val allVideoCallGifts = LinkedHashMap<String, TmgGift>()
    private val allLiveVideoGiftList = arrayListOf<LiveGift>()

    /**
     * Subjects that emit when the gifts of each source are refreshed.
     */
    private val chatGiftsRefreshedSubject = PublishSubject.create<GiftsRefreshedStatus>()
    private val videoCallGiftsRefreshedSubject = PublishSubject.create<GiftsRefreshedStatus>()
    private val battleGiftsRefreshedSubject = PublishSubject.create<GiftsRefreshedStatus>()

    private val allVideoGifts = LinkedHashMap<String, TmgGift>()

    /**
     * concat subscribes to the remote load only when the cached list is empty. If both lists are
     * empty, first() emits an empty list.
     */
    private fun createChatGiftsObservable(): Observable2<List<VideoGiftProduct>> {
        val remoteGifts = loadChatApiGifts()
                .doOnSuccess { gifts -> parseGiftsResponse(gifts, allChatGifts, chatGiftsRefreshedSubject) }
                .map { allChatGifts.filterPurchasable() }
        // Cached gifts first, then the remote ones: the first non-empty list is emitted
        return RxSingle.concat(RxSingle.just(allChatGifts.filterPurchasable()), remoteGifts)
                .filter { it.isNotEmpty() }
                .first(emptyList())
                .onErrorResumeNext { getError(it) }
                .toObservable()
    }

    /**
     * Same cache-then-remote order as chat; an empty result from both gives an empty list.
     */
    private fun createVideoCallGiftsObservable(): Observable2<List<VideoGiftProduct>> {
        val remoteGifts = loadVideoCallApiGifts()
                .doOnSuccess { gifts -> parseGiftsResponse(gifts, allVideoCallGifts, videoCallGiftsRefreshedSubject) }
                .map { allVideoCallGifts.filterPurchasable() }
        // Cached gifts first, then the remote ones: the first non-empty list is emitted
        return RxSingle.concat(RxSingle.just(allVideoCallGifts.filterPurchasable()), remoteGifts)
                .filter { it.isNotEmpty() }
                .first(emptyList())
                .onErrorResumeNext { getError(it) }
                .toObservable()
    }

    /**
     * Only the first inventories result is applied per gift list, and the shared allVideoGifts map
     * itself is emitted, not a copy.
     */
    private fun createVideoGiftsObservable(): Observable2<LinkedHashMap<String, TmgGift>> {
        // Deferred so the cache is read at each subscription. An empty cache emits nothing, which
        // makes switchIfEmpty load the live gifts from the API instead.
        return Observable2.defer { allLiveVideoGiftList.toList().toObservable().filter { it.isNotEmpty() } }
                .switchIfEmpty(loadLiveApiGifts().toObservable())
                .switchMap { gifts ->
                    loadTargetsInventories(gifts)
                            .map { inventories -> toSendLimitations(gifts, inventories) }
                            .doOnNext { mapGifts(gifts, it) }
                            .take(1)
                }
                .map { allVideoGifts }
    }

    /**
     * Merges the pushed refreshes with the result of loading the battle gifts now.
     */
    private fun getBattlesGiftsRefreshStatus(): Observable2<GiftsRefreshedStatus> {
        // A failed load becomes false and is filtered out, so an error never ends the merged
        // stream. The catalog is invalidated after both success and failure.
        return Observable2.merge(
                battleGiftsRefreshedSubject,
                loadBattlesApiGifts().toObservable()
                        .switchMap { liveGifts ->
                            loadTargetsInventories(liveGifts)
                                    .map { inventories -> toSendLimitations(liveGifts, inventories) }
                                    .doOnNext { mapBattlesGifts(liveGifts, it) }
                        }
                        .map { GiftsRefreshedStatus(true) }
                        .onErrorReturnItem(GiftsRefreshedStatus(false))
                        .doOnNext { giftsManager.onGiftCatalogInvalidated(GiftSource.BATTLES) }
                        .filter { it.hasGiftsUpdate }
        )
    }

    /**
     * Merges the pushed refreshes with the result of loading the chat gifts now.
     */
    private fun getChatGiftsRefreshStatus(): Observable2<GiftsRefreshedStatus> {
        // As with battles, a failure is turned into false and dropped, and the catalog is
        // invalidated whatever the outcome.
        return Observable2.merge(
                chatGiftsRefreshedSubject,
                loadChatApiGifts().toObservable()
                        .doOnNext { gifts -> parseGiftsResponse(gifts, allChatGifts, chatGiftsRefreshedSubject) }
                        .map { GiftsRefreshedStatus(true) }
                        .onErrorReturnItem(GiftsRefreshedStatus(false))
                        .doOnNext { giftsManager.onGiftCatalogInvalidated(GiftSource.CHAT) }
                        .filter { it.hasGiftsUpdate }
        )
    }
}
