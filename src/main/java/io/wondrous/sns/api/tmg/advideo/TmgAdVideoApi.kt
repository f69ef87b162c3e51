package io.wondrous.sns.api.tmg.advideo

import io.wondrous.sns.api.tmg.advideo.response.MopubRewardedVideoConfigResponse
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import unnamed.g90
import unnamed.lq3

@Deprecated(message = "Will be removed in favor of TmgRewardApi")
interface TmgAdVideoApi {

    @GET("incentivized-videos/mopub/rewardinfo")
    fun mopubRewardedVideoConfig(): lq3<MopubRewardedVideoConfigResponse>

    /**
     * Retrofit URL-encodes both path values, so a slash inside an id stays in its own segment.
     */
    @PUT("incentivized-videos/mopub/client/{rewardId}/{adUnitId}")
    fun mopubClientRewardCallback(
        @Path("rewardId") rewardId: String,
        @Path("adUnitId") adUnitId: String
    ): g90
}
