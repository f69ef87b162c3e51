/*
 * Backs a battles challenge screen by turning challenge extras into challenger profiles, pairing
 * each network profile with a resolved tag. It publishes the resulting list, or the error, through
 * LiveData. Cancel and reject actions call the battles repository on the io scheduler. Their
 * outcomes are signalled on the main thread through single-event LiveData. Suggested tags are
 * fetched once and cached, so every tag lookup shares one result. Action subscriptions join the
 * inherited disposables, except the setting update.
 */
package io.wondrous.sns.battles.challenges

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.utils.rxjava.onErrorComplete
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.exception.battles.InvalidBattleChallengeException
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.battles.BattleChallengerProfile
import io.wondrous.sns.data.model.battles.SnsTag
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.util.SingleEventLiveData
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.EmptyObservers
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class BattlesChallengesViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val battlesRepository: BattlesRepository,
    private val configRepository: ConfigRepository,
    private val transFormer: RxTransformer
) : RxViewModel() {
    private val _challengers: MutableLiveData<List<BattleChallengerProfile>> = MutableLiveData()
    val challengers: LiveData<List<BattleChallengerProfile>>
        get() = _challengers
    /**
     * Maps the user's settings to the accepting-challenges flag and exposes it as LiveData for the
     * screen's toggle.
     */
    val acceptingChallengesSetting: LiveData<Boolean> = LiveDataUtils.toLiveDataStream(
        battlesRepository.getUserSettings(null).map { settings -> settings.acceptingChallenges }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toFlowable()
            // Errors are reported through challengersError and end the stream
            .onErrorComplete { t -> challengersError.value = t }
    )

    private val _challengeCanceled = SingleEventLiveData<Void>()
    val challengeCanceled: LiveData<Void>
        get() = _challengeCanceled
    private val _outgoingChallengeCancelled = SingleEventLiveData<Void>()
    val outgoingChallengeCancelled: LiveData<Void>
        get() = _outgoingChallengeCancelled
    val challengersError = MutableLiveData<Throwable>()
    /**
     * Only rejectChallenge adds to this list, and only when the cancel fails with
     * InvalidBattleChallengeException. Nothing here clears it, so repeated failures for one id add
     * duplicates.
     */
    val rejectedChallenges = ArrayList<String>()
    val showDuration =
        configRepository.battlesConfig.map { it.differentTimeOptionsEnabled }
    /**
     * Tags are keyed by name, and associateBy keeps the last tag when two share a name. A failed
     * load becomes an empty map. cache() replays the first result to later lookups without a new
     * request.
     */
    private val suggestedTags: Single<Map<String, SnsTag>> =
        battlesRepository.getSuggestedTags()
            .map { tagList -> tagList.associateBy { it.name } }
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(mapOf())
            .cache()

    private fun getProfile(userId: String): Single<SnsMiniProfile> {
        return profileRepository.getMiniProfileFromNetworkUserId(userId, null)
    }

    /**
     * Never fails. For example, a name "sports" that is missing from the map, or any error, yields
     * SnsTag("sports") built from the name alone.
     */
    private fun resolveTag(tagName: String): Single<SnsTag> {
        return suggestedTags.map { it[tagName] ?: SnsTag(tagName) }
            .onErrorReturn { SnsTag(tagName) }
    }

    /**
     * Errors are dropped, so observers only ever hear of successful cancellations.
     */
    fun cancelOutgoingChallenge(outgoingChallengeId: String) {
        disposables += battlesRepository.cancelBattleChallenge(outgoingChallengeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _outgoingChallengeCancelled.call()
            }, { })
    }

    /**
     * Reports on the same event as cancelOutgoingChallenge, so one observer covers both kinds of
     * outgoing request.
     */
    fun cancelOutgoingInstantMatch() {
        disposables += battlesRepository.cancelMatchMakingRequest()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _outgoingChallengeCancelled.call()
            }, { })
    }

    /**
     * Uses the same repository call as an outgoing cancel but reports on challengeCanceled. Any
     * error other than InvalidBattleChallengeException is dropped.
     */
    fun rejectChallenge(challengeId: String) {
        disposables += battlesRepository.cancelBattleChallenge(challengeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _challengeCanceled.call() }, { e ->
                if (e is InvalidBattleChallengeException) {
                    // Challenge is no longer valid - remember it as rejected
                    rejectedChallenges.add(challengeId)
                }
            })
    }

    /**
     * This subscription is not added to disposables, so it is not cleared with the view model.
     */
    fun setAcceptingChallengesSetting(acceptIncomingChallenges: Boolean) {
        battlesRepository.setUserSetting(
            "acceptingChallenges",
            acceptIncomingChallenges
        )
            .compose(transFormer.completableSchedulers())
            .subscribe(EmptyObservers.completable())
    }

    /**
     * flatMapSingle runs the lookups concurrently, so the list follows completion order rather
     * than input order. toList waits for every item, and one failed profile fails the whole list.
     * Because resolveTag never fails, only profile errors reach challengersError. An empty input
     * publishes an empty list.
     */
    fun setChallengers(battleChallengers: List<BattlesChallengesExtra>) {
        disposables += Flowable.fromIterable(battleChallengers)
            .flatMapSingle { extra ->
                Single.zip(
                    getProfile(extra.userId).subscribeOn(Schedulers.io()),
                    resolveTag(extra.tag).subscribeOn(Schedulers.io()),
                    { profile, tag ->
                        BattleChallengerProfile(
                            profile, extra.challengeId, tag, extra.roundDurationSeconds, extra.wins
                        )
                    }
                )
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { challengers, e ->
                if (e != null) {
                    challengersError.value = e
                } else {
                    _challengers.value = challengers
                }
            }
    }
}
