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

import unnamed.k8b
import unnamed.kza
import unnamed.l62
import unnamed.ou8

@Singleton
internal class TmgMomentsRepository @Inject constructor(
    private val api: TmgMomentsApi,
    private val momentsDao: MomentsDao
) : MomentsRepository {

    override fun createHighlight(request: MomentHighlightCreateRequest): k8b<MomentHighlight> {
        val tmgRequest = TmgMomentHighlightCreateRequest(
            title = request.title,
            media = request.media.toTmgMedia(),
            items = request.items.map(SnsMedia::toTmgMedia)
        )

        // The highlight id goes as a separate argument, not in the body. Items keep their order
        // and map one-to-one, so an empty list stays empty.
        return api.createHighlight(request.highlightId, tmgRequest)
            .L { it.toHighlight() }
            .d0(kza.c())
    }

    override fun createMoment(
        momentId: String,
        mediaId: String,
        subscriberOnly: Boolean
    ): k8b<MomentCreate> {
        // The request carries only the media id; no url is supplied.
        return api
            .createMoment(momentId, TmgMomentCreateRequest(TmgMedia(mediaId), subscriberOnly))
            .L { it.toMomentCreate() }
            .d0(kza.c())
    }

    /**
     * This deletes only the server-side moment; its locally stored share data stays until
     * deleteShareData is called.
     */
    override fun deleteMoment(momentId: String): l62 {
        return api.delete(momentId).U(kza.c())
    }

    override fun deleteShareData(momentId: String): l62 {
        return momentsDao.deleteMomentShareData(momentId).U(kza.c())
    }

    override fun getHighlight(userId: String, highlightId: String): ou8<MomentHighlight> {
        return api.getHighlight(userId, highlightId)
            .L { it.toHighlight() }
            .n0()
            .subscribeOn(kza.c())
    }

    override fun getHighlights(userId: String, sortOrder: String): ou8<List<MomentHighlight>> {
        return api.getHighlights(userId, sortOrder)
            .L { it.items.map(TmgMomentHighlight::toHighlight) }
            .n0()
            .subscribeOn(kza.c())
    }

    override fun getMoments(userId: String, sortOrder: String): ou8<List<Moment>> {
        return api.getMoments(userId, sortOrder)
            .L { it.items.map(TmgMoment::toMoment) }
            .n0()
            .subscribeOn(kza.c())
    }

    /**
     * Share data is read only from the local DAO; the API is never asked for it.
     */
    override fun getShareData(momentId: String): ou8<MomentShareData> {
        return momentsDao.getMomentShareData(momentId)
            .map(MomentShareDataEntity::toData)
            .subscribeOn(kza.c())
    }

    override fun updateMoment(
        userId: String,
        momentId: String,
        update: MomentUpdate
    ): l62 {
        // Only fields set on the update reach the patch, so unset fields are left out of it.
        return api.patchMoment(userId, momentId, update.toTmgMomentPatch())
            .U(kza.c())
    }

    /**
     * Updating writes through the DAO insert, keyed by the entity's moment id.
     */
    override fun updateShareData(item: MomentShareData): l62 {
        return momentsDao
            .insertMomentShareData(item.toDataEntity())
            .U(kza.c())
    }
}
