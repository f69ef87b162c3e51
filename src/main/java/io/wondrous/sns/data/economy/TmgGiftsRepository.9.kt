package io.wondrous.sns.data.economy

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.chat.TmgChatApi
import io.wondrous.sns.api.tmg.chat.request.SendChatGiftRequest
import io.wondrous.sns.api.tmg.live.TmgLiveApi
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi
import io.wondrous.sns.api.tmg.videocall.request.SendVideoCallGiftRequest
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.common.getAllGifts
import io.wondrous.sns.data.events.EventsRepository
import io.wondrous.sns.data.events.trackSendGift
import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.economy.SnsEconomy
import io.wondrous.sns.economy.onTransaction
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

// This file shows part of the class TmgGiftsRepository: its gift-sending, gift-loading and
// gift-lookup overrides. Members it uses but does not show:
// fun convertAndHandlePurchaseOrderException(throwable: Throwable, giftSource: GiftSource, giftRecipient: String): Single<Boolean>
// fun <T> getError(throwable: Throwable): Single<T>
// fun getGiftById(productId: String): VideoGiftProduct?
// fun loadTargetsInventories(gifts: List<LiveGift>): Observable<Map<String, UserInventory>>
// fun sendVideoGift(productId: String, recipientUserId: String, broadcastId: String, destination: String?, purchaseValue: CurrencyAmount, customizableText: String?, trackingInfo: ProductTrackingInfo?): Single<Boolean>
// val giftsHandler: (List<LiveGift>) -> Unit
// fun inventoryMapper(gifts: List<LiveGift>): (Map<String, UserInventory>) -> Map<String, SendLimitation>
// fun inventoryObserver(gifts: List<LiveGift>): (Map<String, SendLimitation>) -> Unit
// val videoGiftBySkuSource: (String) -> Single<VideoGiftProduct>
// val loadGiftsList: () -> List<VideoGiftProduct>
// val sendChatGiftResultMapper: (SendGiftResponse) -> Boolean
// val sendChatGiftRetryCheck: (Throwable) -> Boolean
// val videoCallResultMapper: (SendGiftResponse) -> Boolean
// val videoCallRetryCheck: (Throwable) -> Boolean
@Singleton
class TmgGiftsRepository @Inject constructor(
    private val liveApi: TmgLiveApi,
    private val videoCallApi: TmgVideoCallApi,
    private val chatApi: TmgChatApi,
    private val tmgConverter: TmgConverter,
    private val snsEconomy: SnsEconomy,
    private val eventsRepository: EventsRepository,
    private val sortOrder: Single<TmgGiftsSortOrder>
) : GiftsRepository() {

    /**
     * Serves from the in-memory lookup when possible. Otherwise it fetches all gifts in the
     * current sort order, hands them to giftsHandler, waits for the first inventory map, then
     * looks the id up again. If it is still missing, IllegalArgumentException is raised, and every
     * error is routed through getError.
     */
    override fun getVideoGift(productId: String): Single<VideoGiftProduct> = getGiftById(productId)
        ?.let { Single.just(it) }
        ?: sortOrder
            .flatMap { liveApi.getAllGifts(null, it.value).doOnSuccess(giftsHandler) }
            .toObservable()
            .switchMap { liveGifts ->
                loadTargetsInventories(liveGifts)
                    .map(inventoryMapper(liveGifts))
                    .doOnNext(inventoryObserver(liveGifts))
            }
            .map { getGiftById(productId) ?: throw IllegalArgumentException() }
            .firstOrError()
            .onErrorResumeNext { getError(it) }

    /**
     * Deferred so videoGiftBySkuSource runs at subscription time, once per subscriber.
     */
    override fun getVideoGiftBySku(productSku: String): Single<VideoGiftProduct> =
        Single.defer { videoGiftBySkuSource(productSku) }

    @Deprecated(
        "Use videoGifts(), which handles any caching actions necessary",
        ReplaceWith("videoGifts()")
    )
    override fun loadGifts(): Single<List<VideoGiftProduct>> = Single.fromCallable(loadGiftsList)

    override fun sendBroadcasterGift(
        productId: String,
        @TmgUserId recipientUserId: String,
        broadcastId: String,
        purchaseValue: CurrencyAmount,
        customizableText: String?,
        trackingInfo: ProductTrackingInfo?
    ): Single<Boolean> {
        // A null destination is what separates a broadcaster gift from a guest gift.
        return sendVideoGift(
            productId,
            recipientUserId,
            broadcastId,
            null,
            purchaseValue,
            customizableText,
            trackingInfo
        )
    }

    /**
     * A retry resubscribes to the whole upstream, so the request is sent again with the same
     * orderId and trackSendGift fires again. At most one extra attempt is made, and only when
     * sendChatGiftRetryCheck accepts the error.
     */
    override fun sendChatGift(
        orderId: UUID,
        productId: String,
        @TmgUserId recipientUserId: String,
        messageThreadId: String,
        source: String,
        purchaseValue: CurrencyAmount,
        trackingInfo: ProductTrackingInfo?
    ): Single<Boolean> = chatApi.sendGift(orderId.toString(), SendChatGiftRequest(productId, recipientUserId, source))
        .doOnSubscribe { eventsRepository.trackSendGift(orderId.toString(), trackingInfo) }
        .doOnSuccess {
            // The price is applied as a negative delta, so a purchase of 50 passes -50. Null
            // balances become an empty list rather than skipping the call.
            snsEconomy.onTransaction(tmgConverter.convertCurrencies(it.balances)
                ?: emptyList(), -purchaseValue.amount.toLong(), purchaseValue.currencyCode)
        }
        .map(sendChatGiftResultMapper)
        .retry(1, sendChatGiftRetryCheck)
        .onErrorResumeNext {
            // Errors left after the retry are reported under GiftSource.CHAT.
            convertAndHandlePurchaseOrderException(it, GiftSource.CHAT, recipientUserId)
        }

    /**
     * Only completion matters here; the response value is discarded.
     */
    override fun sendFreeGift(orderId: String): Completable = liveApi.sendFreeGift(orderId)
        .onErrorResumeNext { getError(it) }
        .toCompletable()

    override fun sendGuestBroadcasterGift(
        productId: String,
        @TmgUserId recipientUserId: String,
        broadcastId: String,
        purchaseValue: CurrencyAmount,
        customizableText: String?,
        trackingInfo: ProductTrackingInfo?
    ): Single<Boolean> {
        // The "GUEST" destination routes the gift to the guest broadcaster.
        return sendVideoGift(
            productId,
            recipientUserId,
            broadcastId,
            "GUEST",
            purchaseValue,
            customizableText,
            trackingInfo
        )
    }

    override fun sendNewGifterBonus(@TmgUserId destinationUser: String, broadcastId: String): Completable =
        liveApi.sendNewGifterBonus(destinationUser, broadcastId)
            .onErrorResumeNext { getError(it) }
            .ignoreElement()

    /**
     * Follows the same retry and balance rules as sendChatGift, but with the video call API and
     * videoCallRetryCheck.
     */
    override fun sendVideoCallGift(
        orderId: UUID,
        productId: String,
        @TmgUserId destinationUserId: String,
        destinationKey: String,
        purchaseValue: CurrencyAmount,
        trackingInfo: ProductTrackingInfo?
    ): Single<Boolean> = videoCallApi.sendGift(
        orderId.toString(),
        SendVideoCallGiftRequest(productId, destinationUserId, destinationKey)
    )
        .doOnSubscribe { eventsRepository.trackSendGift(orderId.toString(), trackingInfo) }
        .doOnSuccess {
            snsEconomy.onTransaction(
                tmgConverter.convertCurrencies(it.balances) ?: emptyList(),
                -purchaseValue.amount.toLong(),
                purchaseValue.currencyCode
            )
        }
        .map(videoCallResultMapper)
        .retry(1, videoCallRetryCheck)
        .onErrorResumeNext {
            // Errors left after the retry are reported under GiftSource.VIDEO_CHAT.
            convertAndHandlePurchaseOrderException(it, GiftSource.VIDEO_CHAT, destinationUserId)
        }
}
