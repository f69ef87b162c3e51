/*
 * Exposes live server updates for a single broadcast as RxJava Flowables. Each method builds a
 * ParseQuery for one model class and hands it to the shared RxLiveQuery. Every call passes
 * broadcastId as the first argument to events, including the methods whose query matches on a
 * viewer id. The @CheckResult annotations let lint flag callers that discard the returned stream.
 */
package io.wondrous.sns.api.parse

import android.content.Context
import androidx.annotation.CheckResult
import com.parse.ParseQuery
import io.wondrous.sns.api.parse.model.ParseSnsBouncerPrivileges
import io.wondrous.sns.api.parse.model.ParseSnsDiamond
import io.wondrous.sns.api.parse.model.ParseSnsFavorite
import io.wondrous.sns.api.parse.model.ParseSnsFreeGift
import io.wondrous.sns.api.parse.model.ParseSnsLike
import io.wondrous.sns.api.parse.model.ParseSnsTopFans
import io.wondrous.sns.api.parse.model.ParseSnsVideo
import io.wondrous.sns.api.parse.model.ParseSnsVideoViewer
import io.wondrous.sns.api.parse.model.ParseSnsViewerToken
import io.wondrous.sns.api.parse.rx.RxLiveQuery
import io.wondrous.sns.api.parse.rx.events.ParseLiveEvent
import io.wondrous.sns.logger.SnsLogger
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ParseBroadcastApi @Inject constructor(context: Context, logger: SnsLogger) {

    private val rxLiveQuery = RxLiveQuery(context, logger)

    @CheckResult
    fun broadcastBouncerPrivilegesEvents(broadcastId: String): Flowable<ParseLiveEvent<ParseSnsBouncerPrivileges>> {
        val query = ParseQuery.getQuery(ParseSnsBouncerPrivileges::class.java)
            .whereEqualTo("objectId", broadcastId)
        // The query limits events to the object whose objectId equals the broadcast id.
        return rxLiveQuery.events(broadcastId, query)
    }

    @CheckResult
    fun broadcastDiamondsEvents(broadcastId: String): Flowable<ParseLiveEvent<ParseSnsDiamond>> {
        val query = ParseQuery.getQuery(ParseSnsDiamond::class.java)
            .whereEqualTo("objectId", broadcastId)
        return rxLiveQuery.events(broadcastId, query)
    }

    @CheckResult
    fun broadcastEvents(broadcastId: String): Flowable<ParseLiveEvent<ParseSnsVideo>> {
        val query = ParseQuery.getQuery(ParseSnsVideo::class.java)
            .whereEqualTo("objectId", broadcastId)
        return rxLiveQuery.events(broadcastId, query)
    }

    @CheckResult
    fun broadcastFavoritesEvents(broadcastId: String, broadcasterId: String): Flowable<ParseLiveEvent<ParseSnsFavorite>> {
        // This query is narrower than the others: it also requires followeeUserId to equal the
        // broadcaster id.
        val query = ParseQuery.getQuery(ParseSnsFavorite::class.java)
            .whereEqualTo("objectId", broadcastId)
            .whereEqualTo("followeeUserId", broadcasterId)
        return rxLiveQuery.events(broadcastId, query)
    }

    @CheckResult
    fun broadcastFreeGiftEvents(broadcastId: String, viewerId: String): Flowable<ParseLiveEvent<ParseSnsFreeGift>> {
        // This query matches objectId against the viewer id, while broadcastId is only passed to
        // events.
        val query = ParseQuery.getQuery(ParseSnsFreeGift::class.java)
                .whereEqualTo("objectId", viewerId)
        return rxLiveQuery.events(broadcastId, query)
    }

    @CheckResult
    fun broadcastLikesEvents(broadcastId: String): Flowable<ParseLiveEvent<ParseSnsLike>> {
        val query = ParseQuery.getQuery(ParseSnsLike::class.java)
            .whereEqualTo("objectId", broadcastId)
        return rxLiveQuery.events(broadcastId, query)
    }

    @CheckResult
    fun broadcastTopFansEvents(broadcastId: String): Flowable<ParseLiveEvent<ParseSnsTopFans>> {
        val query = ParseQuery.getQuery(ParseSnsTopFans::class.java)
            .whereEqualTo("objectId", broadcastId)
        return rxLiveQuery.events(broadcastId, query)
    }

    @CheckResult
    fun broadcastViewerEvents(broadcastId: String, viewerId: String): Flowable<ParseLiveEvent<ParseSnsVideoViewer>> {
        // As in broadcastFreeGiftEvents, the filter uses viewerId, and the broadcast id only goes
        // to events.
        val query = ParseQuery.getQuery(ParseSnsVideoViewer::class.java)
                .whereEqualTo("objectId", viewerId)
        return rxLiveQuery.events(broadcastId, query)
    }

    @CheckResult
    fun viewerTokenEvents(broadcastId: String): Flowable<ParseLiveEvent<ParseSnsViewerToken>> {
        // The viewer token object is looked up by the broadcast id, like most of the other queries
        // here.
        val query = ParseQuery.getQuery(ParseSnsViewerToken::class.java)
            .whereEqualTo("objectId", broadcastId)
        return rxLiveQuery.events(broadcastId, query)
    }
}
