/*
 * Reads return Observables and writes return Single or Completable; moments, highlights and share
 * data are each addressed by ids the caller passes.
 */
package sns.moments.data

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Users' moments and highlights, and the moments' share data kept on the device.
 */
interface MomentsRepository {

    fun createHighlight(request: MomentHighlightCreateRequest): Single<MomentHighlight>

    fun createMoment(momentId: String, mediaId: String, subscriberOnly: Boolean): Single<MomentCreate>

    fun deleteMoment(momentId: String): Completable

    fun deleteShareData(momentId: String): Completable

    fun getHighlight(userId: String, highlightId: String): Observable<MomentHighlight>

    fun getHighlights(userId: String, sortOrder: String): Observable<List<MomentHighlight>>

    fun getMoments(userId: String, sortOrder: String): Observable<List<Moment>>

    fun getShareData(momentId: String): Observable<MomentShareData>

    /**
     * Only the fields marked set in update are to change; setting highlightId to null differs from
     * leaving it unset, as MomentUpdate.isSet tells apart.
     */
    fun updateMoment(userId: String, momentId: String, update: MomentUpdate): Completable

    fun updateShareData(item: MomentShareData): Completable
}
