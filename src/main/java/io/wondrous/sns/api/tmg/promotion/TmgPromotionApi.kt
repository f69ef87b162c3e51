/*
 * Retrofit endpoints for one named promotion, both answering with a TmgPromotionInfoResponse
 * wrapped in an RxJava Single.
 */
package io.wondrous.sns.api.tmg.promotion

import io.wondrous.sns.api.tmg.promotion.model.TmgPromotionInfoResponse

import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

interface TmgPromotionApi {

    /**
     * Reads the promotion's state; includeDetails is sent as the include-details query flag.
     */
    @GET("/promotion/{name}")
    fun getPromotionInfo(
        @Path("name")
        promotionName: String,
        @Query("include-details")
        includeDetails: Boolean
    ): Single<TmgPromotionInfoResponse>

    @PUT("/promotion/{name}")
    fun joinPromotion(@Path("name") promotionName: String): Single<TmgPromotionInfoResponse>
}
