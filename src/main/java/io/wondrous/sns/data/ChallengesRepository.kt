/*
 * Challenge operations: a user's challenges and one challenge by id arrive as Observable streams,
 * prizes are claimed and onboarding acknowledged as Completables, and private challenge events
 * come through a Flowable of RealtimeMessage.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.challenges.UserChallenge
import io.wondrous.sns.data.challenges.catalog.Challenge
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.realtime.RealtimeMessage

import io.reactivex.Flowable
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Repository to fetch challenges user could participate.
 *
 */
interface ChallengesRepository {

    fun getUserChallenges(@TmgUserId tmgUserId: String): Observable<List<UserChallenge>>

    fun getChallengeById(challengeId: String): Observable<Challenge>

    fun claimPrize(challengeId: String): Completable

    /**
     * Takes no arguments, so the event stream is not scoped to one challenge.
     */
    fun getPrivateChallengesEvents(): Flowable<RealtimeMessage>

    /**
     * Should be called after onboarding is shown.
     */
    fun onOnboardingShown(): Completable
}
