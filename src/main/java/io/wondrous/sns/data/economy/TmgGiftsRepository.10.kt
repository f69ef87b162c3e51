package io.wondrous.sns.data.economy

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.live.TmgLiveApi
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.common.getAllGifts
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import java.util.UUID
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException

@Singleton
class TmgGiftsRepository @Inject constructor(
        private val configRepository: TmgConfigRepository,
        private val appBuildConfig: AppBuildConfig,
        private val schedulerProvider: SchedulerProvider,
        private val currentUserService: CurrentUserService,
        private val userPrivateService: TmgUserPrivateService,
        private val giftsEndpoint: DynamicEndpointInfo.Tmg.Gifts,
        private val appContext: Context
) : GiftsRepository() {

    private lateinit var liveApi: TmgLiveApi
    private lateinit var giftsManager: TmgGiftsManager
    private val allVideoGifts = LinkedHashMap<String, TmgGift>()
    private lateinit var sortOrder: Single<TmgGiftsSortOrder>
    private val videoGiftsRefreshedSubject = PublishSubject.create<GiftsRefreshedStatus>()
    private val videoCallGiftsRefreshedSubject = PublishSubject.create<GiftsRefreshedStatus>()
    private val updatingGiftsSubject = PublishSubject.create<GiftSource>()
    private val refreshConsumablesCatalogSubject = PublishSubject.create<Boolean>()

    private lateinit var giftsOnDeactivatedGiftSent: Observable<LinkedHashMap<String, TmgGift>>

    override fun updateFavoriteGifts(source: GiftSource, productSkus: List<String>): Completable =
            getFavoritesCacheForCurrentUser(source)
            .flatMapCompletable { cache ->
                cache.favoriteGiftSkus = LinkedHashSet(productSkus)
                // Completes only after the first successful save is observed, not on assignment.
                // It errors if that stream ends without one.
                cache.observeSuccessfulLastSave()
                        .firstOrError()
                        .toCompletable()
            }

    override fun useConsumableProduct(productId: String, screenSource: String, broadcastId: String?, count: Int, recipientUserId: String?): Completable {
        return liveApi
                .useConsumableProduct(UUID.randomUUID(), productId, screenSource, broadcastId, count, recipientUserId)
                .onErrorResumeNext { error: Throwable ->
                    if (error is HttpException) {
                        // HTTP errors are mapped by status code. Codes with no mapping fall back
                        // to a plain Exception carrying the HTTP message.
                        val resultException = getResultException(error.code()) ?: Exception(error.message())
                        // server says the consumable is invalid, refresh the catalog.
                        if (resultException is IllegalArgumentException) {
                            refreshConsumablesCatalogSubject.onNext(true)
                        }
                        Single.error(resultException)
                    } else {
                        Single.error(error)
                    }
                }
                .retry(1L) {
                    if (it is TimeoutException) {
                        refreshConsumablesCatalogSubject.onNext(true)
                        return@retry true
                    }
                    return@retry false
                }
                .ignoreElement()
    }

    override fun useMysteryBox(productId: String): Single<String> {
        return liveApi
                .useMysteryBox(productId)
                .onErrorResumeNext { error: Throwable ->
                    if (error is HttpException) {
                        val resultException = getResultException(error.code()) ?: Exception(error.message())
                        // server says the consumable is invalid, refresh the catalog.
                        if (resultException is IllegalArgumentException) {
                            refreshConsumablesCatalogSubject.onNext(true)
                        }
                        Single.error(resultException)
                    } else {
                        Single.error(error)
                    }
                }
                .map { it.winningIds[0] }
    }

    @Deprecated("")
    override fun subscriptionGifts(): Single<List<VideoGiftProduct>> {
        // concat subscribes lazily. With first(), the network call only runs when the cached
        // purchasable list is empty after personalizing. If both are empty, the result is an empty
        // list.
        return Single.concat(
                Single.just(allVideoGifts.filterPurchasable()),
                sortOrder.flatMap { liveApi.getAllGifts(null, it.value) }
                        .doOnSuccess { parseGiftsResponse(it, allVideoGifts, videoGiftsRefreshedSubject) }
                        .map { allVideoGifts.filterPurchasable() }
        )
                .map { personalizeGiftsIfNeeded(it) }
                .filter { it.isNotEmpty() }
                .first(emptyList())
                .onErrorResumeNext { error: Throwable -> getError(error) }
    }

    override fun updatingGifts(): Observable<GiftSource> = updatingGiftsSubject

    /**
     * The cached list is emitted first. After that, each refresh or deactivated-gift update
     * re-filters the full map, and empty results are suppressed.
     */
    override fun videoGifts(): Observable<List<VideoGiftProduct>> =
            Observable.merge(
                videoGiftsRefreshedSubject.map { allVideoGifts },
                giftsOnDeactivatedGiftSent
            )
            .startWith(createVideoGiftsObservable())
            .map(::filterPurchasable)
            .map { personalizeGiftsIfNeeded(it) }
            .filter { it.isNotEmpty() }
            .onErrorResumeNext { error: Throwable -> Observable.error(convertError(error)) }

    /**
     * switchMap drops an in-flight load when a newer refresh arrives. Manager refreshes reload the
     * list only when their status is SUCCESS.
     */
    override fun videoCallGifts(): Observable<List<VideoGiftProduct>> =
            Observable.merge(
                    videoCallGiftsRefreshedSubject.switchMap { createVideoCallGiftsObservable() },
                    giftsManager.observeRefresh(GiftSource.VIDEO_CHAT)
                            .switchMap { getGiftsRefreshedStatus(it) }
                            .filter { it == GiftsRefreshedStatus.SUCCESS }
                            .switchMap { createVideoCallGiftsObservable() })
                .startWith(createVideoCallGiftsObservable())

    override fun requestUpdateCurrency() {
    }

    /**
     * Equality covers both fields, so caches are kept separately per user and per source.
     */
    private data class GiftCacheKey(val userId: String, val source: GiftSource)

    companion object
}
