/*
 * Wraps the Retrofit LiveApi interface for live-stream catalog and order calls, adding a little
 * logic on top of it. Most methods pass their arguments straight through. sendGift packs its
 * arguments into a SendLiveGiftRequest and routes failures through the TmgErrorConverter.
 * sendFreeGift always sends a FULFILLED status, and useMysteryBox makes a fresh order id on each
 * call. No state is held beyond the two injected collaborators, so calls need no particular order.
 */
package io.wondrous.sns.api.tmg.live

import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.api.tmg.economy.response.ConsumablesResponse
import io.wondrous.sns.api.tmg.economy.response.ListGiftsResponse
import io.wondrous.sns.api.tmg.economy.response.SendGiftResponse
import io.wondrous.sns.api.tmg.economy.response.UnlockablesResponse
import io.wondrous.sns.api.tmg.exception.giftorders.TmgErrorConverter
import io.wondrous.sns.api.tmg.live.internal.LiveApi
import io.wondrous.sns.api.tmg.live.request.SendFreeGiftRequest
import io.wondrous.sns.api.tmg.live.request.SendLiveGiftRequest
import io.wondrous.sns.api.tmg.live.request.SendNewGifterBonusRequest
import io.wondrous.sns.api.tmg.live.request.UseConsumableProductRequest
import io.wondrous.sns.api.tmg.live.response.SendFreeGiftResponse
import io.wondrous.sns.api.tmg.live.response.SendNewGifterBonusResponse
import io.wondrous.sns.api.tmg.live.response.UseConsumableProductResponse
import io.wondrous.sns.api.tmg.mysterybox.TmgConsumablesMysteryBoxUseRequest
import io.wondrous.sns.api.tmg.mysterybox.TmgConsumablesMysteryBoxUseResponse
import java.io.IOException
import java.util.UUID
import retrofit2.Response
import io.reactivex.Single

class TmgLiveApi(
    private val api: LiveApi,
    private val errorConverter: TmgErrorConverter
) {
    companion object {
        const val GIFT_DESTINATION_GUEST = "GUEST"
    }


    fun getConsumablesProducts(category: String, cursor: String?): Single<ConsumablesResponse> {
        return api.getConsumablesProducts(category, cursor)
    }

    fun getGift(productId: String): Single<LiveGift> {
        return api.getGift(productId)
    }

    /**
     * Unlike the other reads, this Single carries the Retrofit Response wrapper. The caller
     * therefore gets the HTTP status and headers and must check for a non-success result itself.
     */
    fun getGifts(currency: String?, sort: String?, cursor: String?): Single<Response<ListGiftsResponse>> {
        return api.getGifts(currency, sort, cursor)
    }

    /**
     * Blocks the calling thread until the HTTP call finishes, using the Call-returning listGifts.
     * Network failures surface as IOException, and no sort parameter is sent.
     */
    @Deprecated(message = "Rx getGifts(currency, sort) should be used to load on an intended thread.")
    @Throws(IOException::class)
    fun getGiftsSync(currency: String?, cursor: String?): Response<ListGiftsResponse> {
        return api.listGifts(currency, cursor).execute()
    }

    @Deprecated(
        message = "Will be removed in favor of getUnlockableProducts that accepts a FaceUnity Catalog.",
        replaceWith = ReplaceWith("getUnlockableProducts(category, cursor, faceUnityCatalog)", "io.wondrous.sns.api.tmg.live")
    )
    /**
     * Delegates with a null FaceUnity category, which Retrofit leaves out of the query string.
     */
    fun getUnlockableProducts(category: String, cursor: String?): Single<UnlockablesResponse> =
        getUnlockableProducts(category, cursor, null)

    fun getUnlockableProducts(category: String, cursor: String?, faceUnityCategory: String?): Single<UnlockablesResponse> {
        return api.getUnlockableProducts(category, cursor, faceUnityCategory)
    }

    fun sendFreeGift(orderId: String): Single<SendFreeGiftResponse> {
        // Every call sends FULFILLED as the status for the order named by orderId.
        return api.sendFreeGift(orderId, SendFreeGiftRequest(SendFreeGiftRequest.Status.FULFILLED))
    }

    fun sendGift(transactionId: UUID, giftId: String, toUserId: String, broadcastId: String, destination: String?, customizableText: String?): Single<SendGiftResponse> {
        val params = SendLiveGiftRequest(giftId, toUserId, broadcastId, destination, customizableText)
        // Only this method passes errors through errorConverter.resumeSingle(), so failed gift
        // orders reach subscribers in converted form. The caller-chosen transactionId becomes the
        // order's path segment.
        return api.sendGift(transactionId, params).onErrorResumeNext(errorConverter.resumeSingle())
    }

    fun sendNewGifterBonus(destinationUser: String, broadcastId: String): Single<SendNewGifterBonusResponse> {
        return api.sendNewGifterBonus(SendNewGifterBonusRequest(destinationUser, broadcastId))
    }

    /**
     * recipientUserId defaults to null, and source is sent in the body as the screen field.
     */
    fun useConsumableProduct(orderId: UUID, productId: String, source: String, broadcastId: String?, count: Int, recipientUserId: String? = null)
            : Single<UseConsumableProductResponse> {
        val params = UseConsumableProductRequest(productId, source, broadcastId, count, recipientUserId)
        return api.useConsumableProduct(orderId, params)
    }

    fun useMysteryBox(productId: String): Single<TmgConsumablesMysteryBoxUseResponse> {
        // A new random UUID is generated on each call and used as the order id, so two calls for
        // the same product target different order paths.
        return api.useMysteryBox(UUID.randomUUID(), TmgConsumablesMysteryBoxUseRequest(productId))
    }
}
