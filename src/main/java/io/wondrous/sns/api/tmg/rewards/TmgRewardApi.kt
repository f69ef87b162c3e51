package io.wondrous.sns.api.tmg.rewards

import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.config.response.ConfigWithExperiments
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Rewards for watched ads and completed offers: their config, and the client-side callbacks that
 * tell the server a reward was earned.
 */
interface TmgRewardApi {

    /**
     * The rewards config as JSON, read the way the main config is.
     */
    @GET("/rewards/v2/config")
    fun configV2(): Single<ConfigWithExperiments>

    /**
     * Reports that the reward [uuid] of the [provider] was earned for the [offer] at the
     * [placement]. Retrofit URL-encodes each path value.
     */
    @PUT("/rewards/client/{placement}/{offer}/{provider}/{uuid}")
    fun providerClientCallback(
        @Path("placement") placement: String,
        @Path("offer") offer: String,
        @Path("provider") provider: String,
        @Path("uuid") uuid: String
    ): Completable

    /**
     * Reports a MoPub rewarded video watched to send a chat gift; the body names the recipient and
     * the gift.
     */
    @PUT("/incentivized-videos/mopub/client/{rewardId}/chat")
    fun mopubClientChatRewardCallbackInternal(
        @Path("rewardId") rewardId: String,
        @Body params: ChatCallbackBodyParams
    ): Completable

    /**
     * The chat gift a MoPub reward pays for: its recipient (a TMG user id) and product.
     */
    data class ChatCallbackBodyParams(
        @SerializedName("recipientUserId") val recipientUserId: String,
        @SerializedName("giftProductId") val giftProductId: String
    )
}
