/*
 * Declares reactive access to scheduled shows: a paged Single listing, and Observables that fetch,
 * report, delete, create, edit and subscribe or unsubscribe a show by uuid, plus the caller's user
 * info.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow
import io.wondrous.sns.data.model.scheduledshows.ScheduledShowsUserInfo
import io.reactivex.Single
import io.reactivex.Observable

interface ScheduledShowsRepository {

    /**
     * Only limit is required; type, localeLanguages and cursor default to null, so callers can
     * omit them.
     */
    fun getShows(
        limit: Int,
        type: String? = null,
        localeLanguages: List<String>? = null,
        cursor: String? = null
    ): Single<ScoredCollection<ScheduledShow>>

    fun getShow(uuid: String): Observable<ScheduledShow>

    fun reportShow(uuid: String): Observable<Unit>

    fun deleteShow(uuid: String): Observable<Unit>

    fun createShow(
        title: String,
        description: String,
        startTimesTamp: Long
    ): Observable<Unit>

    /**
     * Takes the same fields as createShow, plus the uuid of the show to change.
     */
    fun editShow(
        title: String,
        description: String,
        startTimesTamp: Long,
        uuid: String
    ): Observable<Unit>

    fun getUserInfo(): Observable<ScheduledShowsUserInfo>

    fun unsubscribeFromShow(uuid: String): Observable<Unit>

    fun subscribeToShow(uuid: String): Observable<Unit>
}
