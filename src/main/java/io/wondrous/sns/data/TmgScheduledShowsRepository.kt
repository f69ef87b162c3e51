/*
 * Adapts the scheduled-shows API to the repository interface, turning API models into domain
 * objects through the converter. Calls that return nothing are reshaped into Observables that emit
 * a single Unit once the request completes. Only createShow and editShow pass errors through the
 * converter's scheduled-shows exception mapping; the other calls surface API errors unchanged.
 */
package io.wondrous.sns.data

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.scheduledshows.TmgScheduledShowsApi
import io.wondrous.sns.api.tmg.scheduledshows.model.TmgCreateShowRequest
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow
import io.wondrous.sns.data.model.scheduledshows.ScheduledShowsUserInfo
import io.wondrous.sns.data.tmg.converter.TmgConverter
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgScheduledShowsRepository @Inject constructor(
        private val api: TmgScheduledShowsApi,
        private val converter: TmgConverter
) : ScheduledShowsRepository {

    override fun createShow(title: String, description: String, startTimesTamp: Long): Observable<Unit> {
        val request = TmgCreateShowRequest(title, description, startTimesTamp)
        // The key is fixed when createShow is called, so re-subscribing to the returned stream, as
        // a retry would, sends the same key, while each new createShow call gets a fresh one.
        val idempotencyKey = UUID.randomUUID().toString()
        return api.createShow(request, idempotencyKey)
                .onErrorResumeNext {
                    Single.error(converter.convertScheduledShowsException(it))
                }
                .toObservable()
    }

    override fun deleteShow(uuid: String): Observable<Unit> {
        return api.deleteShow(uuid)
                .andThen(Observable.just(Unit))
    }

    override fun editShow(title: String, description: String, startTimesTamp: Long, uuid: String): Observable<Unit> {
        return api.editShow(TmgCreateShowRequest(title, description, startTimesTamp), uuid)
                .onErrorResumeNext { Completable.error(converter.convertScheduledShowsException(it)) }
                .andThen(Observable.just(Unit))
    }

    override fun getShow(uuid: String): Observable<ScheduledShow> {
        return api.getShow(uuid)
                .map { converter.convertScheduledShow(it) }
                .toObservable()
    }

    override fun getShows(
            limit: Int,
            type: String?,
            localeLanguages: List<String>?,
            cursor: String?
    ): Single<ScoredCollection<ScheduledShow>> {
        return api.getShows(
                            limit,
                            type,
                            localeLanguages?.joinToString(separator = ","),
                            cursor)
                .map { response ->
                    val shows = response.items.map { converter.convertScheduledShow(it) }
                    // The response's nextCursor is kept with the converted shows so it can be
                    // passed back as the cursor argument to fetch the following page.
                    ScoredCollection(shows, response.nextCursor)
                }
    }

    override fun getUserInfo(): Observable<ScheduledShowsUserInfo> {
        return api.getUserInfo()
                .map { converter.convertScheduledShowsUserInfo(it) }
                .toObservable()
    }

    override fun reportShow(uuid: String): Observable<Unit> {
        return api.reportShow(uuid)
                .andThen(Observable.just(Unit))
    }

    override fun subscribeToShow(uuid: String): Observable<Unit> {
        return api.subscribeToShow(uuid)
                .andThen(Observable.just(Unit))
    }

    override fun unsubscribeFromShow(uuid: String): Observable<Unit> {
        return api.unsubscribeFromShow(uuid)
                .andThen(Observable.just(Unit))
    }
}
