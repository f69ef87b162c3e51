/*
 * Loads and filters the list of opponents a user can challenge to a battle, and sends battle
 * challenges to the repository. Opponent loading combines a refresh trigger, config flags and a
 * debounced search filter, then switches to a repository request on the io scheduler. Several
 * streams share a replayed config stream. Request failures are reported through the public error
 * subjects and do not end the streams, and subscriptions from the action methods are kept in
 * disposables.
 */
package io.wondrous.sns.battles.start

import com.meetme.utils.rxjava.emit
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function3
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.exception.battles.NotAcceptingChallengesException
import io.wondrous.sns.data.model.SnsUserDetails
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.option.Option
import sns.option.toOption
import io.reactivex.Observable
import io.reactivex.Single

class BattlesStartViewModel @Inject constructor
(
        private val battlesRepository: BattlesRepository,
        configRepo: ConfigRepository
): RxViewModel()
{
    // Starts with an empty Option so the opponents stream has a filter value before any search
    // text arrives.
    private val filtersSubject = BehaviorSubject.createDefault<Option<String>>(Option.empty())

    // Debounce passes the latest text only after 600 ms of quiet, so quickly typing "abc" yields
    // one request for "abc". distinctUntilChanged drops a repeat of the same filter.
    private val filters = filtersSubject
            .debounce(600, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()

    // replay(1).refCount() shares one config subscription among the derived streams and gives late
    // subscribers the last config.
    val battlesConfig: Observable<BattlesConfig> = configRepo.battlesConfig
            .replay(1)
            .refCount()

    val challengersListEnabled = battlesConfig.map { it.displayChallengersList }

    private val refreshOpponentsSubject: PublishSubject<Unit> = PublishSubject.create()

    // combineLatest emits only after every source has emitted, so no list appears until
    // refreshOpponents is called once. After that, each refresh, config change or filter change
    // re-runs the request.
    private val opponents: Observable<List<SnsUserDetails>> = Observable.combineLatest(refreshOpponentsSubject,
            challengersListEnabled, filters, Function3<Unit, Boolean, Option<String>, Pair<Boolean, Option<String>>> {
        _: Unit, isEnabled: Boolean, filter: Option<String> ->
        Pair(isEnabled, filter)
    })
            .switchMap { (isEnabled, filter) ->
                when (isEnabled) {

                    true -> {
                        // Passes the filter text only when it is present and non-empty, and
                        // otherwise passes null.
                        battlesRepository.getOpponents("mutual", filter.orNull()?.takeIf { it.isNotEmpty() }?.let { filter.get() })
                                .subscribeOn(Schedulers.io())
                                .doOnError { throwable: Throwable ->
                                    if (throwable is TemporarilyUnavailableException)
                                    {
                                        maintenanceError.emit()
                                    }
                                    else generalError.emit()
                                }
                                .onErrorReturnItem(emptyList())
                                .toObservable()

                    }

                    // When config disables the challengers list, no request is made.
                    false -> Observable.just(emptyList())
                }
            }
            .replay(1)
            .refCount()

    // A config error becomes false here, so filteredOpponents is not ended by it.
    private val startScreenWithSearchEnabled = battlesConfig.map { it.startScreenWithSearchEnabled }
            .onErrorReturnItem(false)

    val filteredOpponents : Observable<Pair<List<SnsUserDetails>,Boolean>> = Observable.combineLatest(
            opponents,
            startScreenWithSearchEnabled,
            BiFunction<List<SnsUserDetails>, Boolean, Pair<List<SnsUserDetails>,Boolean>>{ userList, enableSearch -> Pair(userList, enableSearch)})

    private val challengersSearchConfig: Observable<Int> = battlesConfig
        .map { it.challengersListSearchMinItems }

    // Only the first opponents list is compared against the configured minimum. With a minimum of
    // 5, a list of 5 shows search and a list of 4 does not.
    val shouldShowSearch: Observable<Boolean> = Observable.combineLatest(opponents.take(1), challengersSearchConfig,
        BiFunction<List<SnsUserDetails>, Int, Boolean> { t1, t2 -> t1.size >= t2 })

    // Fetches settings with a null user id. On failure it emits generalError and completes without
    // a value.
    val acceptingChallengesSetting = battlesRepository.getUserSettings(null)
            .map { userSettings -> userSettings.acceptingChallenges }
            .subscribeOn(Schedulers.io())
            .toObservable()
            .onErrorResumeNext { error: Throwable ->
                generalError.emit()
                Observable.empty<Boolean>()
            }

    val battleChallengeError: PublishSubject<Throwable> = PublishSubject.create()

    val battleChallengeSentInfo: PublishSubject<OutgoingBattleChallengeInfo> = PublishSubject.create()

    val maintenanceError: PublishSubject<Unit> = PublishSubject.create()

    val generalError: PublishSubject<Unit> = PublishSubject.create()

    fun challengeInstantMatch(tag: String) {
        // On success, the tag is emitted with true as the second field, where
        // challengeUserToBattle uses false.
        disposables += battlesRepository.createMatchMakingRequest(tag, 1)
            .subscribeOn(Schedulers.io())
            .subscribe(
                Action { battleChallengeSentInfo.onNext(OutgoingBattleChallengeInfo(tag, true)) },
                Consumer { throwable: Throwable -> battleChallengeError.onNext(throwable) }
            )
    }

    var userToChallenge: SnsUserDetails? = null


    fun challengeUserToBattle(
        broadcastId: String,
        opponentUserId: String,
        tag: String,
        duration: Int?
    ) {
        // The opponent's settings are checked first. A battle is created only if they accept
        // challenges; otherwise NotAcceptingChallengesException reaches battleChallengeError.
        disposables += battlesRepository.getUserSettings(opponentUserId)
            .flatMap {
                if (it.acceptingChallenges) {
                    battlesRepository.createBattle(
                        broadcastId,
                        1,
                        opponentUserId,
                        tag,
                        duration
                    )
                } else {
                    Single.error(NotAcceptingChallengesException())
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe(
                Consumer { challengeSessionId: String ->
                    battleChallengeSentInfo.onNext(
                        OutgoingBattleChallengeInfo(
                            challengeSessionId,
                            false
                        )
                    )
                },
                Consumer { throwable: Throwable -> battleChallengeError.onNext(throwable) }
            )
    }

    fun refreshOpponents() {
        // Needed for the first load, and re-runs the request with the current config and filter.
        refreshOpponentsSubject.emit()
    }

    fun setAcceptingChallengesSetting(acceptIncomingChallenges: Boolean) {
        // Success is ignored, and acceptingChallengesSetting is not re-fetched afterward. Failure
        // emits generalError.
        disposables += battlesRepository.setUserSetting("acceptingChallenges", acceptIncomingChallenges)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { generalError.emit() })
    }

    fun setSearchFilter(text: String?): Boolean
    {
        // The text affects opponents only after the 600 ms debounce. The method always returns
        // true.
        filtersSubject.onNext(text.toOption())
        return true
    }
}
