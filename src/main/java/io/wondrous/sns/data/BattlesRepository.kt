/*
 * Declares the battle operations a client needs: matchmaking, creating and skipping battles,
 * voting with currency, rematches, reporting, tags, leaderboards, user settings and challenge
 * actions. Calls return RxJava types: Completable where only success or failure is reported,
 * Single for one result, and Flowable for the active-battles list.
 */
package io.wondrous.sns.data

import androidx.annotation.CheckResult

import io.wondrous.sns.data.economy.CurrencyAmount
import io.wondrous.sns.data.model.BattleAction
import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.SnsBattleTopFansLeaderboardCollection
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.battles.BattleSkipResponse
import io.wondrous.sns.data.model.battles.BattleStatusMessage
import io.wondrous.sns.data.model.battles.BattleStreakDefinition
import io.wondrous.sns.data.model.battles.BattlesSettings
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.model.battles.SnsTag
import io.wondrous.sns.data.model.userids.TmgUserId

import sns.animation.scene.data.SnsAnimationScene

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.Completable

/**
 * Repository for battles operations.
 *
 */

interface BattlesRepository {

    /**
     * As const vals these strings are inlined at each use site at compile time, so callers share
     * one spelling without a runtime lookup.
     */
    companion object {
        const val USER_SETTING_ACCEPTING_CHALLENGES = "acceptingChallenges"
        const val USER_SETTING_MERGE_BATTLE_CHAT = "mergeBattleChat"
    }

    fun createMatchMakingRequest(tag: String, streamClientId: Int): Completable

    fun cancelMatchMakingRequest(): Completable

    /**
     * duration defaults to null, so Kotlin callers may leave it out; the Single carries back a
     * String result.
     */
    fun createBattle(broadcastId: String, streamClientId: Int, opponentId: String, tag: String, duration: Int? = null): Single<String>

    /**
     * trackingInfo defaults to null; the vote carries both the product and the CurrencyAmount paid
     * for it.
     */
    fun voteForBattler(
        battleId: String,
        productId: String,
        battlerId: String,
        purchaseValue: CurrencyAmount,
        trackingInfo: ProductTrackingInfo? = null
    ): Completable

    /**
     * Gets an [SnsBattle] for defined [broadcastId].
     */
    fun getBattleForBroadcast(broadcastId: String): Single<SnsBattle>

    /**
     * Unlike most actions here, skipping returns a response object rather than a bare Completable.
     */
    fun skipBattle(battleId: String): Single<BattleSkipResponse>

    /**
     * searchQuery is nullable, so callers may request opponents of a type without filtering.
     */
    fun getOpponents(type: String, searchQuery: String?): Single<List<SnsUserDetails>>

    fun getSuggestedTags(): Single<List<SnsTag>>

    fun getTrendingTags(): Single<List<SnsTag>>

    /**
     * streamClientId is a String here, while createMatchMakingRequest, createBattle and
     * takeChallengeAction take it as an Int, so callers must convert between the two.
     */
    fun setBattleChallengerStreamClientId(battleId: String, streamClientId: String): Completable

    fun acceptRematch(battleId: String): Completable

    fun declineRematch(battleId: String): Completable

    fun reportBattleStreamer(battleId: String, userId: @TmgUserId String): Completable

    /**
     * cursor is null for the first page; limit may be null.
     */
    fun getBattleWinsLeaderboard(period: String, cursor: String?, limit: Int?): Single<SnsLeaderboardPaginatedCollection>

    /**
     * Fetches current list of active battles.
     *
     * @param cursor used for pagination
     * @param tags used for filtering
     */
    @CheckResult
    fun getActivesBattles(cursor: String, vararg tags: String): Flowable<ScoredCollection<SnsBattle>>

    fun getBattleStreakDefinitions(): Single<List<BattleStreakDefinition>>

    fun setUserSetting(setting: String, value: Boolean): Completable

    /**
     * userId is nullable, unlike the other user-scoped calls in this interface.
     */
    fun getUserSettings(userId: String?): Single<BattlesSettings>

    fun getBattleEndAnimationScenes(status: BattleStatusMessage.Winner): Single<Map<String, SnsAnimationScene>>

    /**
     * Both paging arguments default to null, and limit comes before cursor, the reverse of
     * getBattleWinsLeaderboard, so positional callers must mind the order.
     */
    fun getBattleTopFansList(broadcastId: String, battleId: String, limit: Int? = null, cursor: String? = null): Single<SnsBattleTopFansLeaderboardCollection>

    fun takeChallengeAction(challengeId: String, action: BattleAction, broadcastId: String, streamClientId: Int): Completable

    fun cancelBattleChallenge(challengeId: String): Completable

    /**
     * Takes no id, unlike cancelBattleChallenge, so it covers challenges without naming them.
     */
    fun cancelAllBattleChallenges(): Completable
}
