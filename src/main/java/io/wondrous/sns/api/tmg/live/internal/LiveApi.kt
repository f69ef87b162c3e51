/*
 * Declares the Retrofit endpoints behind TmgLiveApi: catalog reads use GET, and order or bonus
 * writes use PUT, apart from the PATCH used for free gifts. Retrofit builds the implementation
 * from the annotations. Path segments are filled from @Path arguments, UUIDs are written through
 * toString, and null @Query arguments are dropped from the URL. Most methods return an RxJava
 * Single that emits the parsed body; getGifts emits the full Response, and listGifts returns a
 * Call to run by hand.
 */
package io.wondrous.sns.api.tmg.live.internal

import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.api.tmg.economy.response.ConsumablesResponse
import io.wondrous.sns.api.tmg.economy.response.ListGiftsResponse
import io.wondrous.sns.api.tmg.economy.response.SendGiftResponse
import io.wondrous.sns.api.tmg.economy.response.UnlockablesResponse
import io.wondrous.sns.api.tmg.live.request.SendFreeGiftRequest
import io.wondrous.sns.api.tmg.live.request.SendLiveGiftRequest
import io.wondrous.sns.api.tmg.live.request.SendNewGifterBonusRequest
import io.wondrous.sns.api.tmg.live.request.UseConsumableProductRequest
import io.wondrous.sns.api.tmg.live.response.SendFreeGiftResponse
import io.wondrous.sns.api.tmg.live.response.SendNewGifterBonusResponse
import io.wondrous.sns.api.tmg.live.response.UseConsumableProductResponse
import io.wondrous.sns.api.tmg.mysterybox.TmgConsumablesMysteryBoxUseRequest
import io.wondrous.sns.api.tmg.mysterybox.TmgConsumablesMysteryBoxUseResponse
import java.util.UUID
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single

interface LiveApi {

    /**
     * Shares its URL template with getUnlockableProducts. The two differ only in the extra
     * category query and in the type the body is parsed into.
     */
    @GET("/live/{productCategory}/catalog")
    fun getConsumablesProducts(
        @Path("productCategory") category: String,
        @Query("cursor") cursor: String?
    ): Single<ConsumablesResponse>

    @GET("/live/gifts/catalog/{productId}")
    fun getGift(@Path("productId") productId: String): Single<LiveGift>

    @GET("/live/gifts/catalog")
    fun getGifts(
        @Query("currency") currency: String?,
        @Query("sort") sort: String?,
        @Query("cursor") cursor: String?
    ): Single<Response<ListGiftsResponse>>

    /**
     * The Kotlin parameter faceUnityCategory goes out as the query key category, while the
     * category parameter fills the path.
     */
    @GET("/live/{productCategory}/catalog")
    fun getUnlockableProducts(
        @Path("productCategory") category: String,
        @Query("cursor") cursor: String?,
        @Query("category") faceUnityCategory: String?
    ): Single<UnlockablesResponse>

    /**
     * use {@link #getGifts()}
     */
    @Deprecated(
            message = "use {@link #getGifts()}}"
    )
    /**
     * Same endpoint as getGifts but without sort, returned as a Call that the caller runs with
     * execute or enqueue.
     */
    @GET("/live/gifts/catalog")
    fun listGifts(@Query("currency") currency: String?, @Query("cursor") cursor: String?): Call<ListGiftsResponse>

    /**
     * The only PATCH here, and its body carries the status for the order named in the path.
     */
    @PATCH("/live/orders/free-gifts/{orderId}")
    fun sendFreeGift(@Path("orderId") orderId: String, @Body params: SendFreeGiftRequest): Single<SendFreeGiftResponse>

    /**
     * The client-chosen transactionId is the last path segment, so sending the same id twice
     * addresses the same URL.
     */
    @PUT("/live/orders/live-gifts/{transactionId}")
    fun sendGift(
        @Path("transactionId") transactionId: UUID,
        @Body params: SendLiveGiftRequest
    ): Single<SendGiftResponse>

    /**
     * No id appears in the path, so the request is described by its body alone.
     */
    @PUT("/bonus/first-time-gifter")
    fun sendNewGifterBonus(@Body params: SendNewGifterBonusRequest): Single<SendNewGifterBonusResponse>

    /**
     * Consumable products go to the boosts order path, keyed by a UUID the caller supplies.
     */
    @PUT("/live/orders/boosts/{orderId}")
    fun useConsumableProduct(@Path("orderId") orderId: UUID, @Body params: UseConsumableProductRequest)
            : Single<UseConsumableProductResponse>

    @PUT("/live/orders/mystery-box/{orderId}")
    fun useMysteryBox(
        @Path("orderId") orderId: UUID,
        @Body data: TmgConsumablesMysteryBoxUseRequest
    ): Single<TmgConsumablesMysteryBoxUseResponse>
}
