package io.wondrous.sns.api.tmg.chat.internal

import io.reactivex.Single
import io.wondrous.sns.api.tmg.chat.TmgChatApi
import io.wondrous.sns.api.tmg.chat.request.SendChatGiftRequest
import io.wondrous.sns.api.tmg.economy.response.ListGiftsResponse
import io.wondrous.sns.api.tmg.economy.response.SendGiftResponse
import io.wondrous.sns.api.tmg.exception.giftorders.TmgErrorConverter
import retrofit2.Response

/**
 * Hands every call to [delegate], whose annotations build the requests. Only sendGift passes its
 * errors through [errorConverter], so a refused gift order arrives as its own exception.
 */
class TmgChatWrapperApi(
    private val delegate: TmgChatApi,
    private val errorConverter: TmgErrorConverter
) : TmgChatApi {

    override fun getGifts(sort: String?, cursor: String?): Single<Response<ListGiftsResponse>> =
        delegate.getGifts(sort, cursor)

    override fun sendGift(orderId: String, params: SendChatGiftRequest): Single<SendGiftResponse> =
        delegate.sendGift(orderId, params)
            .onErrorResumeNext(errorConverter.resumeSingle())
}
