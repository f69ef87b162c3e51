package io.wondrous.sns.data

import androidx.annotation.CheckResult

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

import io.reactivex.Flowable

/**
 * Repository for live broadcast data.
 *
 */

interface BroadcastRepository {

    /**
     * Subscribes to the broadcast so updates can be received
     *
     * @param broadcastId, user id for the broadcaster
     * @return an observable emitting when the broadcast status changes
     */
    @CheckResult
    fun subscribeToBroadcast(broadcastId: String): Flowable<Event<SnsVideo>>

    /**
     * Subscribes to the broadcast viewer so updates can be received
     *
     * @param viewerId, user id for the viewer
     * @return an observable emitting when the viewer changes
     */
    @CheckResult
    fun subscribeToBroadcastViewer(broadcastId: String, viewerId: String): Flowable<Event<SnsVideoViewer>>

    /**
     * Subscribes to the broadcast likes so updates can be received
     *
     * @param broadcastId, user id for the broadcaster
     * @return an observable emitting when new likes become available
     */
    @CheckResult
    fun subscribeToBroadcastLikes(broadcastId: String): Flowable<Event<SnsLike>>

    /**
     * Subscribes to the broadcast top fans so updates can be received
     *
     * @param broadcastId, user id for the broadcaster
     * @return an observable emitting when new top fans become available
     */
    @CheckResult
    fun subscribeToBroadcastTopFans(broadcastId: String): Flowable<Event<SnsTopFansList>>

    /**
     * Subscribes to the broadcast diamond gifts so updates can be received
     *
     * @param broadcastId, user id for the broadcaster
     * @return an observable emitting when new diamond gifts become available
     */
    @CheckResult
    fun subscribeToBroadcastDiamonds(broadcastId: String): Flowable<Event<SnsDiamond>>

    /**
     * Subscribes to the broadcast free gifts so updates can be received
     *
     * @param broadcastId, user id for the broadcaster
     * @return an observable emitting when new free gifts become available
     */
    @CheckResult
    fun subscribeToBroadcastFreeGift(broadcastId: String, viewerId: String): Flowable<Event<SnsFreeGift>>

    /**
     * Subscribes to the broadcast Bouncer Privileges for current user.
     *
     * @param broadcastId, user id for the broadcaster
     * @return an observable emitting when user privileges are changed
     */
    @CheckResult
    fun subscribeToBroadcastBouncerPrivileges(broadcastId: String, currentUser: SnsUser): Flowable<Event<SnsBouncer>>

    /**
     * Subscribes to the broadcast favorites so updates can be received
     *
     * @param broadcastId, broadcast id to subscribe to
     * @param broadcasterId, user id for the broadcaster
     * @return an observable emitting when the favorites change
     */
    @CheckResult
    fun subscribeToBroadcastFavorites(broadcastId: String, broadcasterId: String): Flowable<Event<SnsFavorite>>
}
