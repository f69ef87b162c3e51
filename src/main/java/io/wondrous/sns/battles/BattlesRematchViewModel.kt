/*
 * Sends rematch accept and decline requests for the current battle, either from the near user's
 * taps or from an auto-rematch timer. Callers push UI and battle state through the public methods
 * into subjects, and the view model combines them with the battles config and the stored
 * auto-rematch preference. Both request pipelines are subscribed in init and added to disposables,
 * so they run for the view model's lifetime. Failed requests are logged and dropped so the
 * pipelines keep running.
 */
package io.wondrous.sns.battles

import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.switchIfDefinedOrElseEmpty
import com.meetme.utils.rxjava.switchIfTrueOrEmpty
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.model.battles.SnsBattle
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.option.Option
import sns.rxjava.log.logOnEach
import sns.rxjava.log.logOnError
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class BattlesRematchViewModel @Inject constructor(
    configRepository: ConfigRepository,
    private val battlesRepository: BattlesRepository,
    private val battlesAutoRematchPreference: BattlesAutoRematchPreference
) : RxViewModel() {
    private val currentBattleSubject = BehaviorSubject.create<Option<SnsBattle>>()
    /**
     * Skips empty options, so the withLatestFrom calls below only ever see a real battle.
     */
    private val definedBattle = currentBattleSubject.defined()

    private val nearUserDeclinedSubject = PublishSubject.create<Unit>()
    /**
     * A decline tap before any defined battle has arrived is dropped, because withLatestFrom emits
     * nothing until its other source has a value.
     */
    private val battleIdToDecline = nearUserDeclinedSubject
        .withLatestFrom(definedBattle) { _, battle -> battle.battleId }

    private val nearUserAcceptedSubject = BehaviorSubject.create<Boolean>()

    private val rematchWindowActiveSubject = BehaviorSubject.create<Boolean>()
    private val rematchWindowActiveObservable = rematchWindowActiveSubject.distinctUntilChanged()

    val autoRematchSelected: Observable<Boolean> = battlesAutoRematchPreference.toObservable()
        .replay(1)
        .refCount()

    private val battlesConfig: Observable<BattlesConfig> = configRepository.battlesConfig
        .replay(1)
        .refCount()

    val autoRematchEnabled: Observable<Boolean> = battlesConfig.map { it.autoRematchEnabled }
        .distinctUntilChanged()

    /**
     * This emits only while the config enables auto rematch and the user preference is selected.
     * Any change to either, or to the current battle, restarts the inner stream and cancels a
     * pending timer. share lets init and autoRematchSent use one timer.
     */
    private val battleIdToAutoRematch: Observable<String> = autoRematchEnabled.switchIfTrueOrEmpty { autoRematchSelected }
        .switchIfTrueOrEmpty {
            currentBattleSubject.switchIfDefinedOrElseEmpty { battle -> battleIdToAutoRematch(battle) }
        }
        .share()

    // Emits once for every auto rematch that is sent
    val autoRematchSent: Observable<Unit> = battleIdToAutoRematch.map { }

    /**
     * A false value, as pushed by onRematchUiShown, is filtered out, so only explicit accepts send
     * a request.
     */
    private val battleIdToRematch = nearUserAcceptedSubject
        .filter { accepted -> accepted }
        .withLatestFrom(definedBattle) { _, battle -> battle.battleId }

    init {
        val simpleName = BattlesRematchViewModel::class.java.simpleName
        // switchMapCompletable drops an unfinished accept when a new id arrives. onErrorComplete
        // keeps one failed request from ending the whole subscription.
        val acceptDisposable = Observable.merge(battleIdToRematch, battleIdToAutoRematch).switchMapCompletable { battleId ->
            battlesRepository.acceptRematch(battleId)
                .subscribeOn(Schedulers.io())
                .logOnError(simpleName) { "Failed to accept rematch" }
                .onErrorComplete()
        }.logOnEach(simpleName, "Battle accept rematch ").subscribe()
        disposables += acceptDisposable

        val declineDisposable = battleIdToDecline.switchMapCompletable { battleId ->
            battlesRepository.declineRematch(battleId)
                .subscribeOn(Schedulers.io())
                .logOnError(simpleName) { "Failed to decline rematch" }
                .onErrorComplete()
        }.logOnEach(simpleName, "Battle decline rematch ").subscribe()
        disposables += declineDisposable
    }

    /**
     * Nothing emits until all three sources have a value. For example, with the window active, no
     * acceptance and a delay of 5000, the battle id emits after 5000 ms. A manual accept or a
     * hidden UI within that time turns the pair inactive, and switchMap cancels the timer.
     */
    internal fun battleIdToAutoRematch(battle: SnsBattle): Observable<String> = Observable.combineLatest(
        rematchWindowActiveObservable, nearUserAcceptedSubject, battlesConfig
    ) { rematchWindowActive, nearUserAccepted, config ->
        (rematchWindowActive && !nearUserAccepted) to config.autoRematchDelayMillis
    }
        .switchMap { (active, timerDelay) ->
            if (active) {
                Observable.timer(timerDelay, TimeUnit.MILLISECONDS).map { battle.battleId }
            } else {
                Observable.empty()
            }
        }

    fun flipAutoRematchSetting(): Boolean = battlesAutoRematchPreference.flip()

    fun onRematchAccepted() {
        nearUserAcceptedSubject.onNext(true)
    }

    fun onRematchDeclined() {
        nearUserDeclinedSubject.onNext(Unit)
    }

    fun onRematchUiHidden() {
        rematchWindowActiveSubject.onNext(false)
    }

    fun onRematchUiShown() {
        // This clears any acceptance left from an earlier window, so auto rematch can trigger
        // again for the new window.
        nearUserAcceptedSubject.onNext(false)
        rematchWindowActiveSubject.onNext(true)
    }

    fun updateCurrentBattle(battleOption: Option<SnsBattle>) {
        currentBattleSubject.onNext(battleOption)
    }
}
