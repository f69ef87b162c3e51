package io.wondrous.sns.api.tmg.search

import io.reactivex.Single
import io.wondrous.sns.api.tmg.search.model.TmgGetLiveBroadcastsRequest
import io.wondrous.sns.api.tmg.search.response.TmgLiveBroadcastsResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Search of live broadcasts. The request carries the filters, paging and the fields to return.
 */
interface TmgSearchApi {

    @POST("/search/broadcasts/live")
    fun getPublicBroadcasts(@Body request: TmgGetLiveBroadcastsRequest): Single<TmgLiveBroadcastsResponse>
}
