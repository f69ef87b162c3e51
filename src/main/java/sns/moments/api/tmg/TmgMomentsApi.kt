/*
 * Declares the moments endpoints for Retrofit. Each method is one HTTP request whose path parts,
 * query and body come from its parameters, and it returns a Single when a response body is read or
 * a Completable when it is not. Creation uses PUT on an id the caller supplies, and the reads are
 * scoped to a user and send the sort order as a query string.
 */
package sns.moments.api.tmg

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The moments API: a user's moments and highlights.
 */
interface TmgMomentsApi {

    /**
     * The caller chooses the new moment's id; the response echoes the stored moment with its
     * creation time.
     */
    @PUT("moments/moments/{momentId}")
    fun createMoment(
        @Path("momentId") momentId: String,
        @Body request: TmgMomentCreateRequest,
    ): Single<TmgMomentCreateResponse>

    @DELETE("moments/moments/{momentId}")
    fun delete(@Path("momentId") momentId: String): Completable

    @GET("moments/users/{userId}/moments")
    fun getMoments(
        @Path("userId") userId: String,
        @Query("sort") sortOrder: String,
    ): Single<TmgMomentsPage<TmgMoment>>

    @PATCH("moments/users/{userId}/moments/{momentId}")
    fun patchMoment(
        @Path("userId") userId: String,
        @Path("momentId") momentId: String,
        @Body patch: TmgMomentPatch,
    ): Completable

    @PUT("moments/highlights/{highlightId}")
    fun createHighlight(
        @Path("highlightId") highlightId: String,
        @Body request: TmgMomentHighlightCreateRequest,
    ): Single<TmgMomentHighlightCreateResponse>

    @GET("moments/users/{userId}/highlights")
    fun getHighlights(
        @Path("userId") userId: String,
        @Query("sort") sortOrder: String,
    ): Single<TmgMomentsPage<TmgMomentHighlight>>

    @GET("moments/users/{userId}/highlights/{highlightId}")
    fun getHighlight(
        @Path("userId") userId: String,
        @Path("highlightId") highlightId: String,
    ): Single<TmgMomentHighlight>
}
