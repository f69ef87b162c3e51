package io.wondrous.sns.data

import androidx.annotation.CheckResult
import io.wondrous.sns.data.model.SnsUserWarning
import io.wondrous.sns.data.model.broadcast.guest.GuestDisplay
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetrics
import io.wondrous.sns.data.model.metadata.BroadcastMetadataResponse
import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.model.videofeatures.VideoFeature
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * getBroadcastMetrics is synchronous and returns the cached value when one exists. It stays stale
 * until clearBroadcastMetadataCache removes it, even though that method's name says metadata.
 * Public and private metadata streams are separate, so a caller wanting both subscribes to both.
 * moderationMessages expects the current user's id, not another user's. feature in activateFeature
 * and deactivateFeature is limited by the VideoFeature annotation. getStreamerProfile comes with
 * and without includes. streamerProfileUpdates always takes includes and keeps emitting.
 */
interface MetadataRepository {

    /**
     * Gets [BroadcastMetadataResponse] for the given [broadcastId].
     */
    @CheckResult
    fun getBroadcastMetadata(broadcastId: String): Single<BroadcastMetadataResponse>

    /**
     * Gets [BroadcastMetrics] for the given [broadcastId].
     *
     * If present, the cached value will be returned. To get an up to date broadcast metric the cached value
     * needs to be explicitly invalidated by calling [clearBroadcastMetadataCache].
     */
    fun getBroadcastMetrics(broadcastId: String): BroadcastMetrics

    /**
     * Removes a cached value of [BroadcastMetrics] for the given [broadcastId].
     */
    fun clearBroadcastMetadataCache(broadcastId: String)

    /**
     * Returns the stream of metadata updates for the given [broadcastId].
     */
    fun broadcastMetadata(broadcastId: String): Flowable<RealtimeMessage>

    /**
     * Same as [broadcastMetadata] but only for private metadata
     */
    fun privateBroadcastMetadata(broadcastId: String): Flowable<RealtimeMessage>

    /**
     * Returns the stream of metadata updates for the given [userId].
     */
    fun userMetadata(@TmgUserId userId: String): Flowable<RealtimeMessage>

    /**
     * Reports that the current user has viewed a broadcast.
     */
    fun viewBroadcast(): Completable

    /**
     * Activate a feature for a broadcast.
     */
    fun activateFeature(broadcastId: String, @VideoFeature feature: String): Completable

    /**
     * Deactivate a feature for a broadcast.
     */
    fun deactivateFeature(broadcastId: String, @VideoFeature feature: String): Completable

    /**
     * Returns the [StreamerProfile] of the given [userId].
     */
    @CheckResult
    fun getStreamerProfile(userId: String): Single<StreamerProfile>

    /**
     * Returns the [StreamerProfile] of the given [userId] including [includes].
     */
    @CheckResult
    fun getStreamerProfile(userId: String, includes: List<String>): Single<StreamerProfile>

    /**
     * Streams updates of the [StreamerProfile] of [userId] including [includes].
     */
    @CheckResult
    fun streamerProfileUpdates(userId: String, includes: List<String>): Observable<StreamerProfile>

    /**
     * Streams any metadata that signals a [SnsUserWarning] to be displayed to the current user.
     * @param userId current user's [TmgUserId]
     */
    fun moderationMessages(@TmgUserId userId: String): Flowable<SnsUserWarning>

    /**
     * Updates the user guest display settings
     * @param broadcastId the stream id
     * @param display GuestDisplay object
     */
    fun updateGuestDisplay(broadcastId: String, display: GuestDisplay): Completable

    /**
     * Returns the [GuestDisplay] for the given [broadcastId]
     */
    fun getGuestDisplay(broadcastId: String): Observable<GuestDisplay>
}
