package io.wondrous.sns.data

import androidx.annotation.CheckResult
import io.wondrous.sns.data.model.SnsLiveAdminConfigs
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.SnsSocialNetwork
import io.wondrous.sns.data.model.SnsUser
import io.wondrous.sns.data.model.SnsUserWarning
import sns.vip.data.SnsVipBadgeSettings
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Users are looked up by two kinds of id: parseUserId or userId, and networkUserId. Mini profiles
 * and admin configs have a lookup for each.
 */
interface ProfileRepository {

    /**
     * Return the latest [SnsUser] object.
     */
    fun getCurrentUser(): Single<SnsUser?>

    /**
    * Fetch the latest cached version of [getCurrentUser].
    */
    @Deprecated("Use {@link ProfileRepository#getCurrentUser()}")
    fun getCurrentUserSync(): SnsUser?

    /**
     * Get the list of Social Networks from the backend.
     */
    @CheckResult
    fun getSocialNetworks(): Single<List<SnsSocialNetwork>>

    /**
     * Get the mini profile of [userId] for [broadcasterId].
     */
    @CheckResult
    fun getMiniProfile(userId: String, broadcasterId: String?): Single<SnsMiniProfile>

    /**
     * Like getMiniProfile, but keyed by network user id. Here the emitted profile may be null.
     */
    @CheckResult
    fun getMiniProfileFromNetworkUserId(
        networkUserId: String,
        broadcasterId: String?
    ): Single<SnsMiniProfile>

    /**
     * Gets lifetime diamonds earned
     */
    fun getLifetimeDiamonds(): Single<Long>

    /**
     * Both the emitted list and its absence, as null, are possible.
     */
    fun getWarnings(): Single<List<SnsUserWarning>?>

    /**
     * Every argument is nullable. Emits a Boolean result.
     */
    @CheckResult
    fun acknowledgeMessage(
        warningId: Int?,
        type: String?,
        source: String?,
        reference: String?
    ): Single<Boolean>

    /**
     * The emitted settings may be null.
     */
    fun getVipBadgeSettings(): Single<SnsVipBadgeSettings?>

    /**
     * Updates VIP badge settings for the given [broadcastId] (null outside a broadcast)
     */
    fun updateVipBadgeSettings(
        broadcastId: String?,
        entranceNotificationEnabled: Boolean,
        badgeEnabled: Boolean
    ): Single<SnsVipBadgeSettings?>

    /**
     * Get the config information for a user
     *
     * @param parseUserId user id
     */
    fun getLiveAdminConfigs(parseUserId: String): Single<SnsLiveAdminConfigs?>

    /**
     * Get the config information for a user through their network id
     *
     * @param networkUserId user id
     */
    fun getLiveAdminConfigsFromNetworkUserId(networkUserId: String): Single<SnsLiveAdminConfigs>

    /**
     * send a "hi" to [userId]
     */
    fun hiSent(userId: String): Completable

    /**
     * The returned Boolean single must be used, as CheckResult marks.
     */
    @CheckResult
    fun deleteUser(parseUserId: String): Single<Boolean>
}
