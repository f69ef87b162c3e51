/*
 * Serves challenge data from the TMG APIs. The catalog is fetched per subscription, paired with
 * the configured assets base URL, converted, and replayed to concurrent subscribers. User
 * challenges join that cached catalog with one user's progress, and lookups by id search it.
 * Realtime events are parsed and narrowed to challenge messages, and each reward from a claimed
 * prize is reported to the economy.
 */
package io.wondrous.sns.data.challenges

import com.google.gson.Gson

import io.wondrous.sns.api.tmg.challenges.TmgChallengesApi
import io.wondrous.sns.api.tmg.challenges.catalog.TmgChallenge
import io.wondrous.sns.api.tmg.onboarding.TmgOnboardingApi
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi
import io.wondrous.sns.api.tmg.realtime.TopicEvent
import io.wondrous.sns.data.ChallengesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.challenges.catalog.Challenge
import io.wondrous.sns.data.common.getAllChallengesCatalog
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.economy.SnsEconomy
import io.wondrous.sns.economy.onTransaction

import javax.inject.Inject
import javax.inject.Singleton

import sns.option.Option
import sns.option.toOption

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable

@Singleton
class TmgChallengesRepository @Inject constructor(
    private val challengesApi: TmgChallengesApi,
    private val realtimeApi: TmgRealtimeApi,
    private val tmgConverter: TmgConverter,
    configRepo: ConfigRepository,
    private val gson: Gson,
    private val onboardingApi: TmgOnboardingApi,
    private val snsEconomy: SnsEconomy
) : ChallengesRepository {

    /**
     * Parses each event's JSON message and keeps only those whose application is "challenges".
     * Only completed and progress-changed types are converted; other type groups are drained
     * without emitting. share() lets several subscribers use one upstream.
     */
    private fun Flowable<TopicEvent>.flatMapChallengesRealtime(): Flowable<RealtimeMessage> {
        return map {  gson.fromJson(it.message, TmgRealtimeMessage::class.java) }
            .filter { it.application == "challenges" }
            .groupBy { it.type }
            .flatMap { byType ->
                when (byType.key) {
                    MessageType.CHALLENGE_COMPLETED,
                    MessageType.CHALLENGES_PROGRESS_CHANGED -> byType.map { tmgConverter.convertChallengesRealtimeMessage(it) }

                    else -> byType.ignoreElements().toFlowable<RealtimeMessage>()
                }
            }
            .share()
    }

    /**
     * Emits only when the base URL differs from the previous value, so identical config updates do
     * not reconvert the catalog.
     */
    private val configBaseUrl: Observable<Option<String>> =
            configRepo.challengesConfig.map { it.assetsBaseUrl.toOption() }.distinctUntilChanged()

    /**
     * The combined catalog below waits for both this and a base URL. It reconverts the latest
     * catalog on each URL change without refetching, and replay(1).refCount() keeps the last list
     * while subscribers remain.
     */
    private val apiChallengesCatalog: Observable<List<TmgChallenge>> = challengesApi.getAllChallengesCatalog()
        .toObservable()

    // cached in memory and shared between subscribers
    private val remoteChallengesCatalog: Observable<List<Challenge>> =
            Observable.combineLatest(apiChallengesCatalog, configBaseUrl) { catalog, baseUrl ->
                tmgConverter.convertChallengesCatalog(catalog, baseUrl.orNull())
            }.replay(1).refCount()

    override fun onOnboardingShown(): Completable = onboardingApi.onboardingShown("challenges")

    override fun getUserChallenges(@TmgUserId tmgUserId: String): Observable<List<UserChallenge>> {
        val apiChallengeProgressResponse = challengesApi.getChallengesProgress(tmgUserId).toObservable()
        // Emits only once both the catalog and this user's progress have arrived; a later catalog
        // emission recombines with the last progress.
        return Observable.combineLatest(remoteChallengesCatalog, apiChallengeProgressResponse) { catalog, progress ->
            tmgConverter.convertUserChallenges(catalog, progress.items)
        }
    }

    /**
     * Emits nothing when no catalog entry has this id.
     */
    override fun getChallengeById(challengeId: String): Observable<Challenge> {
        // listOfNotNull turns a missing match into an empty list, which flatMapIterable expands to
        // no emission.
        return remoteChallengesCatalog
            .flatMapIterable { catalog -> listOfNotNull(catalog.firstOrNull { it.id == challengeId }) }
    }

    override fun getPrivateChallengesEvents(): Flowable<RealtimeMessage> =
        realtimeApi.authenticatedEvents("/challenges").flatMapChallengesRealtime()

    override fun claimPrize(challengeId: String): Completable {
        return challengesApi.claimPrize(challengeId)
            .map { claimPrizeResult ->
                claimPrizeResult.rewards.forEach {
                    // Each reward is reported separately with an empty list as the first argument,
                    // and the completable finishes after all are reported.
                    snsEconomy.onTransaction(emptyList(), it.amount, it.currency)
                }
            }
            .ignoreElement()
    }
}
