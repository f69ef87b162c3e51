/*
 * Declares a Retrofit call that fetches one page of announcements as an RxJava Single.
 */
package io.wondrous.sns.api.tmg.announcement

import io.wondrous.sns.api.tmg.announcement.model.TmgAnnouncementResponse
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Single

interface TmgAnnouncementApi {
    /**
     * Retrofit leaves a null cursor out of the query string.
     */
    @GET("announcements")
    fun getAnnouncements(
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String? = null
    ): Single<TmgAnnouncementResponse>
}
