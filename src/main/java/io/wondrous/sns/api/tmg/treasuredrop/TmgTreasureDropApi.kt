/*
 * Declares Retrofit calls for treasure drops: reading the variant catalog, starting a drop in a
 * broadcast with a chosen variant id, and claiming its reward. Each call returns an RxJava type,
 * so no request is sent until it is subscribed.
 */
package io.wondrous.sns.api.tmg.treasuredrop

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.treasuredrop.response.TmgTreasureDropCatalog
import io.wondrous.sns.api.tmg.treasuredrop.response.TreasureDropRewardResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface TmgTreasureDropApi {

    /**
     * The leading slash resolves against the base URL's root, unlike the relative paths below.
     */
    @GET("/config?filter=treasuredrop.variants")
    fun getTreasureDropCatalog(): Single<TmgTreasureDropCatalog>

    @PUT("treasure-drop/{broadcastId}/start/{treasureDropConfigId}")
    fun startTreasureDrop(@Path("broadcastId") broadcastId: String, @Path("treasureDropConfigId") configId: String): Completable

    @POST("treasure-drop/{broadcastId}/claim")
    fun claimReward(@Path("broadcastId") broadcastId: String): Single<TreasureDropRewardResponse>
}
