package io.wondrous.sns.data

import io.wondrous.sns.data.challenges.UserChallenge
import io.wondrous.sns.data.challenges.catalog.Challenge
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.realtime.RealtimeMessage

import unnamed.EventStream
import unnamed.Completable
import unnamed.Observable2

/**
 * Repository to fetch challenges user could participate.
 *
 */
interface ChallengesRepository {

    /**
     * tmgUserId must be a TmgUserId, not another form of user id.
     */
    fun getUserChallenges(@TmgUserId tmgUserId: String): Observable2<List<UserChallenge>>

    fun getChallengeById(challengeId: String): Observable2<Challenge>

    fun claimPrize(challengeId: String): Completable

    /**
     * Takes no id, so which events arrive is decided by the implementation.
     */
    fun getPrivateChallengesEvents(): EventStream<RealtimeMessage>

    /**
     * Should be called after onboarding is shown.
     */
    fun onOnboardingShown(): Completable
}
