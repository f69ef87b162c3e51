package io.wondrous.sns.api.tmg.scheduledshows

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.common.TmgListResponse
import io.wondrous.sns.api.tmg.exception.giftorders.TmgErrorConverter
import io.wondrous.sns.api.tmg.scheduledshows.model.TmgCreateShowRequest
import io.wondrous.sns.api.tmg.scheduledshows.model.TmgScheduledShow
import io.wondrous.sns.api.tmg.scheduledshows.response.TmgScheduledShowsUserInfoResponse

/**
 * Hands every call to [delegate], whose annotations build the requests. Creating and editing a
 * show pass their errors through [errorConverter], so a rejected title, date or weekly limit
 * arrives as its own exception; the other calls return the delegate's result unchanged.
 */
class TmgScheduledShowsWrapperApi(
    private val delegate: TmgScheduledShowsApi,
    private val errorConverter: TmgErrorConverter
) : TmgScheduledShowsApi {

    override fun createShow(request: TmgCreateShowRequest, idempotencyKey: String): Single<Unit> =
        delegate.createShow(request, idempotencyKey)
            .onErrorResumeNext(errorConverter.resumeSingle())

    override fun deleteShow(showId: String): Completable = delegate.deleteShow(showId)

    override fun editShow(request: TmgCreateShowRequest, showId: String): Completable =
        delegate.editShow(request, showId)
            .onErrorResumeNext(errorConverter.resumeCompletable())

    override fun getShow(showId: String): Single<TmgScheduledShow> = delegate.getShow(showId)

    override fun getShows(
        limit: Int,
        type: String?,
        languages: String?,
        cursor: String?
    ): Single<TmgListResponse<TmgScheduledShow>> = delegate.getShows(limit, type, languages, cursor)

    override fun getUserInfo(): Single<TmgScheduledShowsUserInfoResponse> = delegate.getUserInfo()

    override fun reportShow(showId: String): Completable = delegate.reportShow(showId)

    override fun subscribeToShow(showId: String): Completable = delegate.subscribeToShow(showId)

    override fun unsubscribeFromShow(showId: String): Completable = delegate.unsubscribeFromShow(showId)
}
