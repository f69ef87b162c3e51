/*
 * Turns live-query event streams from the broadcast API into Event values by running both the
 * changed object and its event kind through the converter. The broadcast, diamond and favorite
 * streams also copy counts into per-broadcast metrics storage as each item passes. The broadcast
 * stream also carries viewer-token refreshes, which are handed to the token manager and never
 * emitted to the caller. Nothing runs until a caller subscribes to a returned Flowable.
 */
package io.wondrous.sns.data.parse

import com.meetme.broadcast.data.tokens.ActiveChannelToken
import com.meetme.broadcast.data.tokens.ChannelToken
import com.meetme.broadcast.data.tokens.ChannelTokenManager
import com.meetme.broadcast.data.tokens.TokenType
import com.parse.ParseObject
import com.parse.ParseUser
import com.parse.livequery.SubscriptionHandling
import io.wondrous.sns.api.parse.ParseBroadcastApi
import io.wondrous.sns.data.BroadcastRepository
import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.SnsBouncer
import io.wondrous.sns.data.model.SnsDiamond
import io.wondrous.sns.data.model.SnsFavorite
import io.wondrous.sns.data.model.SnsFreeGift
import io.wondrous.sns.data.model.SnsLike
import io.wondrous.sns.data.model.SnsTopFansList
import io.wondrous.sns.data.model.SnsUser
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.SnsVideoViewer
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage
import io.wondrous.sns.data.parse.converters.ParseConverter
import io.reactivex.Completable
import io.reactivex.Flowable
import java.util.Calendar
import java.util.Date

class ParseBroadcastRepository(
        private val converter: ParseConverter,
        private val broadcastApi: ParseBroadcastApi,
        private val broadcastMetricsStorage: BroadcastMetricsStorage,
        private val tokenManager: ChannelTokenManager
) : BroadcastRepository {

    /**
     * Only CREATE events produce tokens, so updates and deletes of token rows are dropped. An
     * expiration of 0 or below, or a null token, yields ChannelToken.DISABLED instead of an active
     * token. An error emits one DISABLED item and then completes, so a token failure does not end
     * the broadcast stream it is merged into.
     */
    private fun subscribeToTokenRefresh(broadcastId: String): Flowable<ChannelToken> =
            broadcastApi.viewerTokenEvents(broadcastId)
                    .filter { it.event == SubscriptionHandling.Event.CREATE }
                    .map {
                        val expirationMillis = it.`object`.expiration
                        val token = it.`object`.token
                        if (expirationMillis > 0 && token != null) {
                            ActiveChannelToken(
                                    broadcastId,
                                    token,
                                    Calendar.getInstance().also { it.time = Date(expirationMillis) }
                            ) as ChannelToken
                        } else {
                            ChannelToken.DISABLED
                        }
                    }.onErrorReturnItem(ChannelToken.DISABLED)

    /**
     * Overwrites all five counts from one video snapshot. getOrCreate means the first call for a
     * broadcast creates its metrics entry.
     */
    private fun updateMetrics(broadcastId: String, video: SnsVideo) {
        broadcastMetricsStorage.getOrCreate(broadcastId).apply {
            followerCount = video.totalFollowers
            diamondsCount = video.totalDiamonds
            regularLikesCount = video.likes.regularLikes
            subscriberLikesCount = video.likes.subscriberLikes
            viewersCount = video.totalViewers
        }
    }

    /**
     * The token stream is cut down to a Completable, so its only effect is the putToken side
     * effect. Those tokens are stored under the VIEWER type for this broadcast id.
     */
    override fun subscribeToBroadcast(broadcastId: String): Flowable<Event<SnsVideo>> {
        val tokenEvents = subscribeToTokenRefresh(broadcastId)
        val tokenCompletable: Completable = tokenEvents
                .doOnNext { tokenManager.putToken(broadcastId, it, TokenType.VIEWER) }
                .ignoreElements()

        return broadcastApi.broadcastEvents(broadcastId)
                .map {
                    val video = converter.convert(it.`object`)
                    val status = converter.convert(it.event)
                    Event(video, status)
                }
                .doOnNext { event -> event.value?.let { updateMetrics(broadcastId, it) } }
                .mergeWith(tokenCompletable)
    }

    override fun subscribeToBroadcastBouncerPrivileges(broadcastId: String, currentUser: SnsUser): Flowable<Event<SnsBouncer>> {
        val user = ParseObject.createWithoutData(ParseUser::class.java, currentUser.objectId)
        return broadcastApi.broadcastBouncerPrivilegesEvents(broadcastId)
                .filter { currentUser.objectId == it.`object`.bouncer.objectId }
                .map {
                    val bouncer = converter.convert(it.`object`)
                    val status = converter.convert(it.event)
                    Event(bouncer, status)
                }

    }

    override fun subscribeToBroadcastDiamonds(broadcastId: String): Flowable<Event<SnsDiamond>> =
            broadcastApi.broadcastDiamondsEvents(broadcastId)
                    .map {
                        val diamond = converter.convert(it.`object`)
                        val status = converter.convert(it.event)
                        Event(diamond, status)
                    }.doOnNext { event ->
                        event.value?.let { broadcastMetricsStorage.getOrCreate(broadcastId).diamondsCount = it.totalDiamonds }
                    }

    override fun subscribeToBroadcastFavorites(broadcastId: String, broadcasterId: String): Flowable<Event<SnsFavorite>> =
            broadcastApi.broadcastFavoritesEvents(broadcastId, broadcasterId)
                    .map {
                        val favorite = converter.convert(it.`object`)
                        val status = converter.convert(it.event)
                        Event(favorite, status)
                    }.doOnNext { event ->
                        event.value?.let { broadcastMetricsStorage.getOrCreate(broadcastId).followerCount = it.totalFollowers }
                    }

    override fun subscribeToBroadcastFreeGift(broadcastId: String, viewerId: String): Flowable<Event<SnsFreeGift>> =
            broadcastApi.broadcastFreeGiftEvents(broadcastId, viewerId)
                    .map {
                        // Free-gift events pass through without touching the metrics storage.
                        val freeGift = converter.convert(it.`object`)
                        val status = converter.convert(it.event)
                        Event(freeGift, status)
                    }

    override fun subscribeToBroadcastLikes(broadcastId: String): Flowable<Event<SnsLike>> =
            broadcastApi.broadcastLikesEvents(broadcastId)
                    .map {
                        // Like events are not written to storage, so the like counts there change
                        // only through updateMetrics on the broadcast stream.
                        val like = converter.convert(it.`object`)
                        val status = converter.convert(it.event)
                        Event(like, status)
                    }

    override fun subscribeToBroadcastTopFans(broadcastId: String): Flowable<Event<SnsTopFansList>> =
            broadcastApi.broadcastTopFansEvents(broadcastId)
                    .map {
                        // Each top-fans event carries a whole list, which is converted as one
                        // value.
                        val topFans = converter.convert(it.`object`)
                        val status = converter.convert(it.event)
                        Event(topFans, status)
                    }

    override fun subscribeToBroadcastViewer(broadcastId: String, viewerId: String): Flowable<Event<SnsVideoViewer>> =
            broadcastApi.broadcastViewerEvents(broadcastId, viewerId)
                    .map {
                        // This converter overload takes a second argument, passed here as null.
                        val viewer = converter.convert(it.`object`, null)
                        val status = converter.convert(it.event)
                        Event(viewer, status)
                    }
}
