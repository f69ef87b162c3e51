/*
 * Declares the Retrofit endpoints behind the metadata layer, each returning an RxJava Single: a
 * streamer profile looked up by user id with an includes query, and broadcast metadata looked up
 * by broadcast id.
 */
package io.wondrous.sns.api.tmg.metadata

import io.wondrous.sns.api.tmg.metadata.response.StreamerProfileResponse
import io.wondrous.sns.api.tmg.metadata.response.TmgBroadcastMetadataResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single

interface TmgInternalMetadataApi {

    @GET("video-metadata/profile/{user_id}")
    fun getStreamerProfile(@Path("user_id") userId: String, @Query("includes") includes: String): Single<StreamerProfileResponse>

    @GET("video-metadata/broadcast/{broadcastId}")
    fun getBroadcastMetadata(@Path("broadcastId") broadcastId: String): Single<TmgBroadcastMetadataResponse>
}
