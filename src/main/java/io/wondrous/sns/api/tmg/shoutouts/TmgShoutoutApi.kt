package io.wondrous.sns.api.tmg.shoutouts

import io.reactivex.Single
import io.wondrous.sns.api.tmg.shoutouts.request.SendShoutoutRequest
import io.wondrous.sns.api.tmg.shoutouts.response.TmgShoutoutConfigResponse
import io.wondrous.sns.api.tmg.shoutouts.response.TmgShoutoutResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Shoutouts: paid messages shown in a broadcast. A message the server refuses fails with 451.
 */
interface TmgShoutoutApi {

    /**
     * The shoutout product, i.e. what a shoutout costs.
     */
    @GET("/shoutouts/config")
    fun getShoutoutConfig(): Single<TmgShoutoutConfigResponse>

    /**
     * [shoutoutId] is made by the client, so a resent request sends the same shoutout once.
     */
    @PUT("/shoutouts/{shoutoutId}")
    fun sendShoutout(
        @Path("shoutoutId") shoutoutId: String,
        @Body request: SendShoutoutRequest
    ): Single<TmgShoutoutResponse>
}
