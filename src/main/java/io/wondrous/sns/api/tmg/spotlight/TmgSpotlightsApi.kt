/*
 * Retrofit interface for the spotlight endpoints. One GET reads a user's spotlight standing with a
 * cursor-paged list of entries, and one PUT applies a spotlight order. Each call returns an RxJava
 * Single that emits the parsed body once or errors.
 */
package io.wondrous.sns.api.tmg.spotlight

import io.wondrous.sns.api.tmg.live.request.UseSpotlightProductRequest
import io.wondrous.sns.api.tmg.live.response.UseSpotlightProductResponse
import io.wondrous.sns.api.tmg.spotlight.model.TmgSpotlightsDetailsResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

interface TmgSpotlightsApi {

    /**
     * Retrofit drops a null cursor from the query string, so a null cursor requests only the
     * limit, which serves as the first-page request.
     */
    @GET("/spotlights/users/{userId}/details")
    fun getStreamerDetails(
        @Path("userId") userId: String,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?
    ): Single<TmgSpotlightsDetailsResponse>

    @PUT("/spotlights/spotlights/{orderId}")
    fun useSpotlight(
        @Path("orderId") orderId: String,
        @Body request: UseSpotlightProductRequest
    ): Single<UseSpotlightProductResponse>
}
