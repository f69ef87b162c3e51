/*
 * Retrofit endpoints for rewarded video ads. One fetches the reward configuration, and the other
 * reports a client-side reward for a given reward and ad unit.
 */
package io.wondrous.sns.api.tmg.advideo

import io.wondrous.sns.api.tmg.advideo.response.MopubRewardedVideoConfigResponse
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import io.reactivex.Completable
import io.reactivex.Single

@Deprecated(message = "Will be removed in favor of TmgRewardApi")
interface TmgAdVideoApi {

    /**
     * The Single emits the parsed config or an error.
     */
    @GET("incentivized-videos/mopub/rewardinfo")
    fun mopubRewardedVideoConfig(): Single<MopubRewardedVideoConfigResponse>

    /**
     * Both ids are placed in the URL path and URL-encoded by Retrofit. The Completable only
     * signals success or failure.
     */
    @PUT("incentivized-videos/mopub/client/{rewardId}/{adUnitId}")
    fun mopubClientRewardCallback(
        @Path("rewardId") rewardId: String,
        @Path("adUnitId") adUnitId: String
    ): Completable
}
