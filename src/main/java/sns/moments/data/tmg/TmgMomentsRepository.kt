/*
 * Implements MomentsRepository by sending moment and highlight operations to TmgMomentsApi and
 * keeping share data only in the local MomentsDao, with the converter extensions translating each
 * request and result. Every returned stream subscribes on the io scheduler, so the network or
 * database work starts off the subscribing thread. The single-result API reads are turned into
 * Observables. Share data is written with updateShareData, read with getShareData and removed with
 * deleteShareData, all keyed by momentId.
 */
package sns.moments.data.tmg

import io.wondrous.sns.media.SnsMedia
import sns.data.db.moments.MomentShareDataEntity
import sns.data.db.moments.MomentsDao
import sns.media.api.tmg.TmgMedia
import sns.moments.api.tmg.TmgMoment
import sns.moments.api.tmg.TmgMomentCreateRequest
import sns.moments.api.tmg.TmgMomentHighlight
import sns.moments.api.tmg.TmgMomentHighlightCreateRequest
import sns.moments.api.tmg.TmgMomentsApi
import sns.moments.data.Moment
import sns.moments.data.MomentCreate
import sns.moments.data.MomentHighlight
import sns.moments.data.MomentHighlightCreateRequest
import sns.moments.data.MomentShareData
import sns.moments.data.MomentUpdate
import sns.moments.data.MomentsRepository

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Observable

@Singleton
internal class TmgMomentsRepository @Inject constructor(
    private val api: TmgMomentsApi,
    private val momentsDao: MomentsDao
) : MomentsRepository {

    /**
     * The cover media and each item's media are converted to TmgMedia. highlightId goes to the API
     * as a separate argument. The result passes through toHighlight, which leaves updatedAt and
     * moments null.
     */
    override fun createHighlight(request: MomentHighlightCreateRequest): Single<MomentHighlight> {
        val tmgRequest = TmgMomentHighlightCreateRequest(
            title = request.title,
            media = request.media.toTmgMedia(),
            items = request.items.map(SnsMedia::toTmgMedia)
        )

        return api.createHighlight(request.highlightId, tmgRequest)
            .map { it.toHighlight() }
            .subscribeOn(Schedulers.io())
    }

    override fun createMoment(
        momentId: String,
        mediaId: String,
        subscriberOnly: Boolean
    ): Single<MomentCreate> {
        // Only a media id is available here, so the request's TmgMedia is built from that id
        // alone.
        return api
            .createMoment(momentId, TmgMomentCreateRequest(TmgMedia(mediaId), subscriberOnly))
            .map { it.toMomentCreate() }
            .subscribeOn(Schedulers.io())
    }

    override fun deleteMoment(momentId: String): Completable {
        return api.delete(momentId).subscribeOn(Schedulers.io())
    }

    override fun deleteShareData(momentId: String): Completable {
        return momentsDao.deleteMomentShareData(momentId).subscribeOn(Schedulers.io())
    }

    /**
     * toObservable emits the single highlight and then completes, matching the Observable return
     * type.
     */
    override fun getHighlight(userId: String, highlightId: String): Observable<MomentHighlight> {
        return api.getHighlight(userId, highlightId)
            .map { it.toHighlight() }
            .toObservable()
            .subscribeOn(Schedulers.io())
    }

    /**
     * Each highlight in the response's items becomes a MomentHighlight, so an empty items list
     * gives an empty list.
     */
    override fun getHighlights(userId: String, sortOrder: String): Observable<List<MomentHighlight>> {
        return api.getHighlights(userId, sortOrder)
            .map { it.items.map(TmgMomentHighlight::toHighlight) }
            .toObservable()
            .subscribeOn(Schedulers.io())
    }

    override fun getMoments(userId: String, sortOrder: String): Observable<List<Moment>> {
        return api.getMoments(userId, sortOrder)
            .map { it.items.map(TmgMoment::toMoment) }
            .toObservable()
            .subscribeOn(Schedulers.io())
    }

    /**
     * What this stream emits and when depends on the DAO query. Each entity it emits is converted
     * with toData.
     */
    override fun getShareData(momentId: String): Observable<MomentShareData> {
        return momentsDao.getMomentShareData(momentId)
            .map(MomentShareDataEntity::toData)
            .subscribeOn(Schedulers.io())
    }

    override fun updateMoment(
        userId: String,
        momentId: String,
        update: MomentUpdate
    ): Completable {
        // Only the fields marked as set on the update are sent in the patch.
        return api.patchMoment(userId, momentId, update.toTmgMomentPatch())
            .subscribeOn(Schedulers.io())
    }

    /**
     * The item is converted to a database entity before insertion. Reads of the same momentId go
     * through getShareData.
     */
    override fun updateShareData(item: MomentShareData): Completable {
        return momentsDao
            .insertMomentShareData(item.toDataEntity())
            .subscribeOn(Schedulers.io())
    }
}
