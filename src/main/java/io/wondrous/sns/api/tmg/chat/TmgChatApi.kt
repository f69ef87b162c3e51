package io.wondrous.sns.api.tmg.chat

import io.reactivex.Single
import io.wondrous.sns.api.tmg.chat.request.SendChatGiftRequest
import io.wondrous.sns.api.tmg.economy.response.ListGiftsResponse
import io.wondrous.sns.api.tmg.economy.response.SendGiftResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Gifts sent in chats: the chat gift catalog, paged by cursor, and gift orders.
 */
interface TmgChatApi {

    /**
     * The whole response is returned, so callers can tell a failed page from an empty one.
     */
    @GET("/chat/gifts/catalog")
    fun getGifts(
        @Query("sort") sort: String?,
        @Query("cursor") cursor: String?
    ): Single<Response<ListGiftsResponse>>

    /**
     * [orderId] is made by the client, so a resent order is charged once.
     */
    @PUT("/chat/orders/gifts/{orderId}")
    fun sendGift(
        @Path("orderId") orderId: String,
        @Body params: SendChatGiftRequest
    ): Single<SendGiftResponse>
}
