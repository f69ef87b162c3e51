package io.wondrous.sns.api.tmg.profile

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePatch
import io.wondrous.sns.api.tmg.profile.request.ProfileBatchRequest
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse
import io.wondrous.sns.api.tmg.profile.response.TmgBatchProfile
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Profiles of TMG users, by TMG user id ("network:id").
 */
interface TmgProfileApi {

    @GET("/profiles/{userId}")
    fun getProfile(@Path("userId") userId: String): Single<ProfileResponse>

    /**
     * One entry per request, in the same order; each carries its own status, so one missing
     * profile does not fail the others. An empty list only checks the session.
     */
    @POST("/profiles/batch")
    fun getProfilesBatch(@Body requests: List<ProfileBatchRequest>): Single<List<TmgBatchProfile>>

    /**
     * The profile with its photos cropped as [photoCropType] asks; left out when null.
     */
    @GET("/profiles/{userId}")
    fun getProfile(
        @Path("userId") userId: String,
        @Query("photoCropType") photoCropType: String?
    ): Single<ProfileResponse>

    /**
     * Writes only the keys the patch holds.
     */
    @PATCH("/profiles/{userId}")
    fun updateProfile(@Path("userId") userId: String, @Body patch: TmgProfilePatch): Completable

    @PUT("/relations/following/{userId}")
    fun follow(
        @Path("userId") userId: String,
        @Query("source") source: String?,
        @Query("sourceItemId") sourceItemId: String?
    ): Completable

    @DELETE("/relations/following/{userId}")
    fun unfollow(@Path("userId") userId: String): Completable

    @PUT("/relations/blocked")
    fun block(@Query("userIds") userId: String): Completable

    @DELETE("/relations/blocked")
    fun unblock(@Query("userIds") userId: String): Completable

    /**
     * Sets the user name on [platform]; the body is {"userName": ...}.
     */
    @PUT("/profiles/{userId}/social-media/{platform}")
    fun updateSocialMedia(
        @Path("userId") userId: String,
        @Path("platform") platform: String,
        @Body body: Map<String, String>
    ): Completable

    @DELETE("/profiles/{userId}/social-media/{platform}")
    fun deleteSocialMedia(@Path("userId") userId: String, @Path("platform") platform: String): Completable
}
