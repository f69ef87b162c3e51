/*
 * Supplies a base gift and product catalog whose defaults let a subclass override only what it
 * supports. Most lookups return null, empty lists or empty streams, sends and uses fail with
 * UnsupportedOperationException, and only the two broadcaster gift sends are abstract. getGifts
 * and getGift route each GiftSource to the matching per-source method, so overriding chatGifts
 * changes what getGifts(CHAT) returns. Video gifts come from broadcasterGifts as a cache and
 * loadGifts as the loader, joined in videoGifts, while single-gift getters build on synchronous
 * MainThread lookups such as getGiftById.
 */
package io.wondrous.sns.data

import androidx.annotation.CheckResult
import androidx.annotation.MainThread

import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.data.economy.CurrencyAmount
import io.wondrous.sns.data.economy.GiftsRefreshedStatus
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.model.GestureProduct
import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.UnlockableProduct
import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.data.model.gifts.GiftSource.BATTLES
import io.wondrous.sns.data.model.gifts.GiftSource.CHAT
import io.wondrous.sns.data.model.gifts.GiftSource.VIDEO
import io.wondrous.sns.data.model.gifts.GiftSource.VIDEO_CHAT
import io.wondrous.sns.data.model.userids.TmgUserId

import java.util.UUID

import kotlin.jvm.JvmStatic

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.Observable

/**
 * Base gifts repository; unless overridden, lookups return nothing and operations fail with "Not implemented".
 */
abstract class GiftsRepository protected constructor() {
    /**
     * Does nothing unless overridden and returns nothing, so callers cannot observe when or
     * whether an update finished.
     */
    open fun requestUpdateCurrency() {}

    /**
     * Public entry to the protected loadGifts, so with the base loader it fails with
     * UnsupportedOperationException.
     */
    fun requestUpdateGifts(): Single<List<VideoGiftProduct>> {
        return loadGifts()
    }

    /**
     * Abstract, so every concrete repository must implement it; trackingInfo defaults to null for
     * callers that omit it.
     */
    abstract fun sendBroadcasterGift(
        productId: String?,
        @TmgUserId recipientUserId: String?,
        broadcastId: String?,
        purchaseValue: CurrencyAmount?,
        customizableText: String?,
        trackingInfo: ProductTrackingInfo? = null
    ): Single<Boolean>

    /**
     * The base version reports failure through the Single's error rather than throwing, so callers
     * see it in onError.
     */
    open fun sendChatGift(
        orderId: UUID,
        productId: String,
        @TmgUserId recipientUserId: String,
        messageThreadId: String,
        source: String,
        purchaseValue: CurrencyAmount,
        trackingInfo: ProductTrackingInfo? = null
    ): Single<Boolean> {
        return Single.error(UnsupportedOperationException("Not implemented"))
    }

    open fun sendFreeGift(orderId: String): Completable {
        return Completable.error(UnsupportedOperationException("Not implemented"))
    }

    open fun sendNewGifterBonus(@TmgUserId destinationUser: String, broadcastId: String): Completable {
        return Completable.error(UnsupportedOperationException("Not implemented"))
    }

    open fun sendVideoCallGift(
        orderId: UUID,
        productId: String,
        @TmgUserId destinationUserId: String,
        destinationKey: String,
        purchaseValue: CurrencyAmount,
        trackingInfo: ProductTrackingInfo? = null
    ): Single<Boolean> {
        return Single.error(UnsupportedOperationException("Not implemented"))
    }

    open fun subscriptionGifts(): Single<List<VideoGiftProduct>> {
        return Single.just(emptyList())
    }

    /**
     * Uses the cached broadcaster gifts when present, otherwise loads them.
     */
    open fun videoGifts(): Observable<List<VideoGiftProduct>> {
        // Read into a local once so the null check and the emitted list come from the same getter
        // call, even if an override's getter can change between reads.
        val gifts = broadcasterGifts
        if (gifts != null) {
            return Observable.just(gifts)
        } else {
            // Load errors are wrapped in TemporarilyUnavailableException, so with the base
            // defaults (null cache, failing loader) subscribers always get that exception wrapping
            // an UnsupportedOperationException.
            return loadGifts().toObservable()
                .onErrorResumeNext { error: Throwable -> Observable.error(TemporarilyUnavailableException(error)) }
        }
    }

    open fun getFavoriteGifts(source: GiftSource): Observable<List<VideoGiftProduct>> {
        return Observable.just(emptyList())
    }

    open fun getFavoriteGiftProductSkus(source: GiftSource): Observable<List<String>> {
        return Observable.just(emptyList())
    }

    /**
     * Completes without storing anything, so getFavoriteGiftProductSkus keeps returning an empty
     * list afterwards unless both are overridden.
     */
    open fun updateFavoriteGifts(source: GiftSource, productSkus: List<String>): Completable {
        return Completable.complete()
    }

    open fun chatGifts(): Observable<List<VideoGiftProduct>> {
        return Observable.just(emptyList())
    }

    open fun chatGiftOffers(): Single<List<VideoGiftProduct>> {
        return Single.just(emptyList())
    }

    @Deprecated("Use {@link #videoGifts()}, which handles any caching actions necessary")
    protected open fun loadGifts(): Single<List<VideoGiftProduct>> {
        return Single.error(UnsupportedOperationException("Not implemented"))
    }

    /**
     * getGiftById runs when this method is called, not on subscription, so a MainThread override
     * is hit on the caller's thread; a null result becomes an error Single.
     */
    open fun getVideoGift(productId: String): Single<VideoGiftProduct> {
        return getGiftById(productId)?.let { Single.just(it) }
            ?: Single.error(UnsupportedOperationException("Loading product from api is not implemented"))
    }

    /**
     * Null by default, which sends videoGifts down the loadGifts path on every call.
     */
    @get:MainThread
    @get:Deprecated("This exposes the cached (video) gifts for display; the caching behavior should now hidden behind {@link #videoGifts()}")
    open val broadcasterGifts: List<VideoGiftProduct>?
        get() = null

    /**
     * Resolves through getGiftById and, like getVideoGift and getVideoCallGift, turns a missing
     * product into an UnsupportedOperationException error.
     */
    open fun getBattlesGift(productId: String): Single<VideoGiftProduct> {
        return getGiftById(productId)?.let { Single.just(it) }
            ?: Single.error(UnsupportedOperationException("Loading product from api is not implemented"))
    }

    open fun battlesGifts(): Observable<List<VideoGiftProduct>> {
        return Observable.just(emptyList())
    }

    @MainThread
    open fun getBattlesGiftById(productId: String): VideoGiftProduct? {
        return null
    }

    /**
     * Looks up with getChatGiftById, so overriding that method alone makes chat gifts resolvable
     * here.
     */
    open fun getChatGift(productId: String): Single<VideoGiftProduct> {
        val giftById = getChatGiftById(productId)
        return giftById?.let { Single.just(it) }
            ?: Single.error(UnsupportedOperationException("Loading product from api is not implemented"))
    }

    @MainThread
    open fun getChatGiftById(productId: String): VideoGiftProduct? {
        return null
    }

    open fun videoCallGifts(): Observable<List<VideoGiftProduct>> {
        return Observable.just(emptyList())
    }

    @MainThread
    open fun getVideoCallGiftById(productId: String): VideoGiftProduct? {
        return null
    }

    open fun getVideoCallGift(productId: String): Single<VideoGiftProduct> {
        val giftById = getGiftById(productId)
        return giftById?.let { Single.just(it) }
            ?: Single.error(UnsupportedOperationException("Loading product from api is not implemented"))
    }

    /**
     * Example: getGifts(VIDEO_CHAT) returns videoCallGifts(), which emits one empty list unless
     * overridden.
     */
    open fun getGifts(source: GiftSource): Observable<List<VideoGiftProduct>> {
        // Any other source throws IllegalArgumentException from this call itself rather than
        // returning an error Observable, so it must be caught around the call.
        return when (source) {
            BATTLES -> battlesGifts()
            VIDEO_CHAT -> videoCallGifts()
            VIDEO -> videoGifts()
            CHAT -> chatGifts()
            else -> throw IllegalArgumentException("Unexpected category: $source")
        }
    }

    /**
     * Emits VIDEO once and then completes.
     */
    open fun updatingGifts(): Observable<GiftSource> {
        return Observable.just(VIDEO)
    }

    /**
     * Uses the same source-to-method mapping as getGifts, including the synchronous throw for
     * unexpected sources.
     */
    open fun getGift(source: GiftSource, productId: String): Single<VideoGiftProduct> {
        return when (source) {
            BATTLES -> getBattlesGift(productId)
            VIDEO_CHAT -> getVideoCallGift(productId)
            VIDEO -> getVideoGift(productId)
            CHAT -> getChatGift(productId)
            else -> throw IllegalArgumentException("Unexpected category: $source")
        }
    }

    /**
     * Emits a single GiftsRefreshedStatus built with false and completes.
     */
    open fun getGiftsRefreshedStatus(source: GiftSource): Observable<GiftsRefreshedStatus> {
        return Observable.just(GiftsRefreshedStatus(false))
    }

    /**
     * Takes the same parameters and default trackingInfo as sendBroadcasterGift, and likewise must
     * be implemented by every concrete subclass.
     */
    abstract fun sendGuestBroadcasterGift(
        productId: String?,
        @TmgUserId recipientUserId: String?,
        broadcastId: String?,
        purchaseValue: CurrencyAmount?,
        customizableText: String?,
        trackingInfo: ProductTrackingInfo? = null
    ): Single<Boolean>

    open fun getVideoGiftBySku(productSku: String): Single<VideoGiftProduct> {
        // Unlike getVideoGift, the lookup sits inside fromCallable, so getGiftBySku runs on
        // subscription on the subscribing thread and a missing SKU arrives as onError.
        return Single.fromCallable {
            getGiftBySku(productSku) ?: throw UnsupportedOperationException("Loading product from api is not implemented")
        }
    }

    @MainThread
    open fun getGiftById(productId: String): VideoGiftProduct? {
        return null
    }

    @MainThread
    open fun getGiftBySku(productSku: String): VideoGiftProduct? {
        return null
    }

    @CheckResult
    open fun getConsumablesProducts(userInventory: UserInventory, baseUrl: String): Observable<List<ConsumablesProduct>> {
        // Observable.empty completes without emitting, whereas chatGifts emits one empty list, so
        // subscribers waiting for a list receive none here.
        return Observable.empty()
    }

    open fun getConsumablesProductById(productId: String): Observable<ConsumablesProduct> {
        return Observable.empty()
    }

    @MainThread
    open fun getConsumablesProductBySku(productSku: String): ConsumablesProduct? {
        return null
    }

    open fun consumablesProductBySku(productSku: String): Observable<ConsumablesProduct> {
        return Observable.empty()
    }

    open fun useConsumableProduct(
        productId: String,
        screenSource: String,
        broadcastId: String?,
        count: Int,
        @TmgUserId recipientUserId: String? = null
    ): Completable {
        // The base version fails whatever the count or recipient; recipientUserId defaults to null
        // for callers that omit it.
        return Completable.error(UnsupportedOperationException("Not implemented"))
    }

    open fun useMysteryBox(productId: String): Single<String> {
        return Single.error(UnsupportedOperationException("Not implemented"))
    }

    @CheckResult
    open fun getBackgroundsProducts(
        userInventory: UserInventory,
        faceUnityCategory: String?
    ): Flowable<List<UnlockableProduct>> {
        // Flowable.empty completes with no items; the force-reload variant below also completes
        // empty, so the two behave differently only once overridden.
        return Flowable.empty()
    }

    open fun forceReloadOfBackgroundsProducts(
        userInventory: UserInventory,
        faceUnityCategory: String?
    ): Flowable<List<UnlockableProduct>> {
        return Flowable.empty()
    }

    @MainThread
    open fun getBackgroundById(productId: String): UnlockableProduct? {
        return null
    }

    @CheckResult
    open fun getFaceMasksProducts(
        userInventory: UserInventory,
        faceUnityCategory: String?
    ): Flowable<List<UnlockableProduct>> {
        return Flowable.empty()
    }

    open fun forceReloadOfFaceMasksProducts(
        userInventory: UserInventory,
        faceUnityCategory: String?
    ): Flowable<List<UnlockableProduct>> {
        return Flowable.empty()
    }

    @MainThread
    open fun getFaceMaskById(productId: String): UnlockableProduct? {
        return null
    }

    @CheckResult
    open fun getGesturesProducts(
        userInventory: UserInventory,
        faceUnityCategory: String?
    ): Flowable<List<GestureProduct>> {
        return Flowable.empty()
    }

    open fun forceReloadOfGesturesProducts(
        userInventory: UserInventory,
        faceUnityCategory: String?
    ): Flowable<List<GestureProduct>> {
        return Flowable.empty()
    }

    @MainThread
    open fun getGestureById(productId: String): GestureProduct? {
        return null
    }

    open fun getCurrencyBalance(currency: String): Observable<Long> {
        return Observable.error(UnsupportedOperationException("Not implemented"))
    }

    open val diamondBalance: Observable<Long>
        get() = getCurrencyBalance("DMD")

    @MainThread
    open fun getUnlockableProduct(source: String, productId: String): UnlockableProduct? {
        return null
    }

    companion object {
        @JvmStatic
        fun hasPurchasableGifts(result: List<VideoGiftProduct>?): Boolean {
            // True when at least one element has isPurchasable; a null or empty list gives false.
            // Example: for [not purchasable, purchasable], filter keeps the second, findFirst
            // finds it, and the comparison with null yields true.
            return result?.stream()?.filter { it.isPurchasable }?.findFirst()?.orElse(null) != null
        }
    }
}
