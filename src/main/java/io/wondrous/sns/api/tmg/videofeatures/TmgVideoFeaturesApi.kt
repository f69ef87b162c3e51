package io.wondrous.sns.api.tmg.videofeatures

import io.reactivex.Completable
import io.wondrous.sns.api.tmg.guest.TmgGuestSettings
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The features a streamer turns on and off in a broadcast (e.g. guests, battles), and the guest
 * display settings.
 */
interface TmgVideoFeaturesApi {

    @PUT("/broadcasts/{broadcastId}/features/{feature}")
    fun activateFeature(@Path("broadcastId") broadcastId: String, @Path("feature") feature: String): Completable

    @DELETE("/broadcasts/{broadcastId}/features/{feature}")
    fun deactivateFeature(@Path("broadcastId") broadcastId: String, @Path("feature") feature: String): Completable

    /**
     * Sets how large guests are shown in the broadcast.
     */
    @PUT("/broadcasts/{broadcastId}/features/guest/settings")
    fun updateGuestSettings(@Path("broadcastId") broadcastId: String, @Body settings: TmgGuestSettings): Completable
}
