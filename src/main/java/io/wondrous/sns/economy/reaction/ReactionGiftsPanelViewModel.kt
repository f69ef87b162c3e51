/*
 * Drives a reaction-gift panel over a live stream or battle. Callers push the broadcast, battle,
 * battle status, keyboard, broadcaster role, taps and minimize results into subjects, and the view
 * model derives observable outputs from them. Gifts load from a source picked by battler type and
 * are filtered by purchasability and config categories. State, visibility and minimize state are
 * combined from these, and the minimized choice is saved in SharedPreferences separately for live
 * and battle. Selected products are split by balance into a recharge event or a send event
 * carrying the latest battle and broadcast.
 */
package io.wondrous.sns.economy.reaction

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.config.ReactionGiftConfig
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.ui.views.SnsBattlesStatusView
import javax.inject.Inject
import sns.economy.usecase.GetBalanceUseCase
import sns.option.Option
import sns.option.toOption
import sns.rxjava.log.logOnEach
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject

class ReactionGiftsPanelViewModel @Inject constructor(
    configRepository: ConfigRepository,
    private val giftsRepository: GiftsRepository,
    getBalanceUseCase: GetBalanceUseCase,
    val sharedPreferences: SharedPreferences
) : ViewModel() {

    data class State(val battlerType: BattlerType, val visibleForBattleState: Boolean, val gifts: List<VideoGiftProduct>)
    data class MinimizeState(val isMinimizeEnabled: Boolean, val isMinimized: Boolean)
    enum class BattlerType { LEFT, RIGHT, NONE }

    /**
     * A PublishSubject with no initial status, so visibleForBattleState depends on its
     * startWith(false) until the first status arrives.
     */
    private val battleStatusSubject = PublishSubject.create<SnsBattlesStatusView.Status>()
    /**
     * The empty default lets combineLatest in battlerType emit before any broadcast is pushed, and
     * distinctUntilChanged drops consecutive equal values.
     */
    private val currentBroadcastSubject : Subject<Option<out SnsVideo>> = BehaviorSubject.createDefault(Option.empty())
    private val currentBroadcast = currentBroadcastSubject.distinctUntilChanged()

    private val currentBattleSubject : Subject<Option<SnsBattle>> = BehaviorSubject.createDefault(Option.empty())
    private val currentBattle = currentBattleSubject.distinctUntilChanged()

    private val productSelectedSubject = PublishSubject.create<VideoGiftProduct>()
    /**
     * These defaults treat the user as a viewer with the keyboard closed until told otherwise.
     */
    private val keyboardOpenSubject : Subject<Boolean> = BehaviorSubject.createDefault(false)
    private val isBroadcasterSubject : Subject<Boolean> = BehaviorSubject.createDefault(false)
    private val minimizeAnimationFinishedSubject = PublishSubject.create<Boolean>()
    /**
     * A PublishSubject, so a new subscriber to showGiftMenu only sees taps made after subscribing.
     */
    private val showMoreSelectedSubject: Subject<Unit> = PublishSubject.create()
    /**
     * Loaded on the io scheduler and reduced to its reaction section; replay(1).refCount() shares
     * one upstream among state, gifts and the visibility streams, and replays the last config to
     * late subscribers.
     */
    private val config : Observable<ReactionGiftConfig> = configRepository.giftsConfig
            .subscribeOn(Schedulers.io())
            .map { it.reactionConfig }
            .logOnEach("sns-gifts-reaction", "config")
            .replay(1)
            .refCount()

    private val visibleForBattleState =
        battleStatusSubject.map {
            when(it) {
                SnsBattlesStatusView.Status.ACTIVE, SnsBattlesStatusView.Status.LAST_CALL -> true
                SnsBattlesStatusView.Status.COOL_DOWN -> false
            }
        }.startWith(false)

    /**
     * A disabled config yields one empty state. Otherwise gifts, battler type and battle
     * visibility are combined, and an error replaces the combination with an empty state and ends
     * that inner stream. Example: enabled config, broadcast matching the left streamer, status
     * ACTIVE gives State(LEFT, true, gifts).
     */
    val state: Observable<State> =
        config.switchMap { if (it.enabled) {
                Observable.combineLatest(gifts(),
                        battlerType(),
                        visibleForBattleState) { gifts, battlerType, visibleForBattleState ->
                    State(battlerType, visibleForBattleState, gifts)
                }.onErrorReturnItem(createEmptyState())
                        .distinctUntilChanged()
            } else {
                Observable.just(createEmptyState())
            }
        }.logOnEach("sns-gifts-reaction", "state")
                .replay(1)
                .refCount()

    /**
     * Kept separate so isMinimized reloads its saved value only when switching between live and
     * battle, not on every gift change.
     */
    private val isInBattle =
        state.map { state ->
            state.battlerType != BattlerType.NONE
        }.distinctUntilChanged()
                .replay(1)
                .refCount()

    /**
     * With nothing saved, the panel starts expanded in both modes.
     */
    private fun loadSavedMinimized(inBattle: Boolean) : Boolean {
        return if (inBattle) {
            sharedPreferences.getBoolean(PREF_KEY_REACTION_MINIMIZED_BATTLE, false)
        } else {
            sharedPreferences.getBoolean(PREF_KEY_REACTION_MINIMIZED_LIVE, false)
        }
    }

    /**
     * apply() writes asynchronously, under a different key for battle and live.
     */
    internal fun saveMinimizedState(minimize: Boolean, inBattle: Boolean) {
        if (inBattle) {
            sharedPreferences.edit().putBoolean(PREF_KEY_REACTION_MINIMIZED_BATTLE, minimize).apply()
        } else {
            sharedPreferences.edit().putBoolean(PREF_KEY_REACTION_MINIMIZED_LIVE, minimize).apply()
        }
    }

    /**
     * Each change of isInBattle first emits that mode's saved value, then every animation result,
     * saving each under that mode's key; results reported before the switch are not replayed.
     */
    private val isMinimized =
        isInBattle.switchMap { inBattle ->
            minimizeAnimationFinishedSubject
                    .doOnNext { minimized ->
                        saveMinimizedState(minimized, inBattle)
                    }
                    .startWith(loadSavedMinimized(inBattle))
        }

    /**
     * Live placement uses livePlacementEnabled, while either battle side also needs a visible
     * battle status. Example: RIGHT, battlesPlacementEnabled true, status COOL_DOWN gives false.
     */
    private val reactionsForStateEnabled =
        Observable.combineLatest(config, state) { config, state ->
            val livePlacementEnabled = when(state.battlerType) {
                BattlerType.NONE -> config.livePlacementEnabled
                else -> config.battlesPlacementEnabled && state.visibleForBattleState
            }
            config.enabled && livePlacementEnabled && state.gifts.isNotEmpty()
        }.replay(1).refCount()

    /**
     * Ignores minimization so minimizeState can still offer the minimize control while the panel
     * is collapsed.
     */
    private val shouldShowIgnoringMinimizeSavedState =
        Observable.combineLatest(reactionsForStateEnabled, keyboardOpenSubject, isBroadcasterSubject) { reactionsForStateEnabled, hasKeyboardOpen, isBroadcaster ->
            reactionsForStateEnabled && !isBroadcaster && !hasKeyboardOpen
        }.replay(1).refCount()

    val shouldShow: Observable<Boolean> =
        Observable.combineLatest(shouldShowIgnoringMinimizeSavedState, isMinimized) { shouldShowIgnoringMinimizeSavedState, isMinimized ->
             shouldShowIgnoringMinimizeSavedState && !isMinimized
        }.logOnEach("sns-gifts-reaction", "shouldShow")

    /**
     * Mirrors the placement split: live uses minimizeEnabledInLive, battle sides also need a
     * visible battle status.
     */
    private val shouldShowMinimize: Observable<Boolean> =
        Observable.combineLatest(config, state) { config, state ->
            when(state.battlerType) {
                BattlerType.NONE -> config.minimizeEnabledInLive
                else -> config.minimizeEnabledInBattles && state.visibleForBattleState
            }
        }

    /**
     * Minimizing is enabled only when the panel would otherwise show; distinctUntilChanged
     * compares the data class by value.
     */
    val minimizeState: Observable<MinimizeState> =
        Observable.combineLatest(shouldShowIgnoringMinimizeSavedState, shouldShowMinimize, isMinimized) { reactionsForStateEnabled, minimizeEnabled, minimized ->
            MinimizeState(minimizeEnabled && reactionsForStateEnabled, minimized)
        }.distinctUntilChanged()

    /**
     * No battle gives NONE, and a battle whose left or right broadcastId matches the broadcast
     * gives that side. A battle with no broadcast, or with no match, drops the tap through the
     * filter, whereas battlerType maps those cases to NONE.
     */
    val showGiftMenu : Observable<BattlerType> =
        showMoreSelectedSubject.withLatestFrom(currentBattle, currentBroadcast) { _: Unit, battle: Option<SnsBattle>, video: Option<out SnsVideo> ->
            if (battle.isEmpty()) {
                BattlerType.NONE.toOption()
            } else if (video.isDefined()) {
                val snsVideo = video.get()
                val snsBattle = battle.get()
                if (snsBattle.leftStreamer.broadcastId == snsVideo.objectId) {
                    BattlerType.LEFT.toOption()
                } else if (snsBattle.rightStreamer.broadcastId == snsVideo.objectId) {
                    BattlerType.RIGHT.toOption()
                } else Option.empty()
            } else Option.empty()
        }.filter{ it.isDefined() }
                .map { it.get() }

    /**
     * Balance is sampled at tap time, and taps made before the balance first emits are dropped.
     * Example: balance 50 with amount 50 is sendable, with amount 51 it goes to showRecharge.
     */
    private val selectedProductSendable: Observable<Pair<VideoGiftProduct, Boolean>> =
        productSelectedSubject.withLatestFrom(getBalanceUseCase.balance) { product, balance ->
            Pair(product, balance >= product.purchaseValue.amount)
        }

    val showRecharge : Observable<Unit> =
        selectedProductSendable.filter { !it.second }.map { Unit }

    private val selectedProductThatCanBeSent: Observable<VideoGiftProduct> =
        selectedProductSendable.filter { it.second }.map { it.first }

    /**
     * Battle and broadcast are passed as they stand and may be empty.
     */
    val sendProduct: Observable<Triple<VideoGiftProduct, Option<SnsBattle>, Option<out SnsVideo>>> =
        selectedProductThatCanBeSent.withLatestFrom(currentBattle, currentBroadcast)
        { product: VideoGiftProduct, battle: Option<SnsBattle>, video: Option<out SnsVideo> -> Triple(product, battle, video) }

    fun currentBattle(battle: Option<SnsBattle>) = currentBattleSubject.onNext(battle)
    fun currentBroadcastId(broadcast: Option<out SnsVideo>) = currentBroadcastSubject.onNext(broadcast)

    fun onBattleStatus(battleStatus : SnsBattlesStatusView.Status) {
        battleStatusSubject.onNext(battleStatus)
    }

    fun productSelected(product : VideoGiftProduct) = productSelectedSubject.onNext(product)

    fun keyboardOpen(isOpen: Boolean) {
        keyboardOpenSubject.onNext(isOpen)
    }

    fun isBroadcaster(isBroadcaster: Boolean) {
        isBroadcasterSubject.onNext(isBroadcaster)
    }

    /**
     * The value is saved only while isMinimized has a subscriber, because saving happens in its
     * doOnNext.
     */
    fun onMinimizeAnimationFinished(minimized: Boolean) {
        minimizeAnimationFinishedSubject.onNext(minimized)
    }

    fun showMoreSelected() {
        showMoreSelectedSubject.onNext(Unit)
    }

    /**
     * The side is picked by matching the broadcast objectId against each streamer's broadcastId.
     * Example: left broadcastId "a", right "b", video "b" gives RIGHT. A missing video or battle
     * gives NONE.
     */
    private fun battlerType() : Observable<BattlerType> {
        return Observable.combineLatest(currentBroadcast, currentBattle) { broadcastIdOption: Option<out SnsVideo>, battleOption: Option<SnsBattle> ->
            val videoId = broadcastIdOption.orNull()?.objectId
            val battle = battleOption.orNull()
            if (videoId != null && battle != null) {
                if (battle.leftStreamer.broadcastId == videoId) {
                    BattlerType.LEFT
                } else if (battle.rightStreamer.broadcastId == videoId) {
                    BattlerType.RIGHT
                } else {
                    BattlerType.NONE
                }
            } else {
                BattlerType.NONE
            }

        }.distinctUntilChanged()
                .logOnEach("sns-gifts-reaction", "battlerType")
    }
    private fun createEmptyState() : State {
        return State(BattlerType.NONE, false, emptyList())
    }
    /**
     * NONE maps to VIDEO and both sides map to BATTLES, so distinctUntilChanged avoids a refetch
     * when moving between LEFT and RIGHT. switchMap drops the previous fetch when config or source
     * changes, and fetch errors become an empty list.
     */
    private fun gifts() : Observable<List<VideoGiftProduct>> {
        val source = battlerType()
                .map { if (it == BattlerType.NONE) GiftSource.VIDEO else GiftSource.BATTLES }
                .distinctUntilChanged()
        return Observable.combineLatest(config, source) { config: ReactionGiftConfig, source: GiftSource -> Pair(config, source) }
                .switchMap { pair ->
                    giftsRepository.getGifts(pair.second)
                            .subscribeOn(Schedulers.io())
                            .map { gifts -> gifts.filter{ it.isPurchasable && it.hasAnyCategory(pair.first.categories) } }
                            .onErrorReturnItem(emptyList())
                }
                .logOnEach("sns-gifts-reaction", "gifts")
    }

    /**
     * Null categoryTags yields false, and one shared tag suffices. Example: tags [a, b] with
     * categories [b] gives true.
     */
    internal fun VideoGiftProduct.hasAnyCategory(categories: List<String>): Boolean {
        return categoryTags?.any{ categories.contains(it) } ?: false
    }

    /**
     * Changing these strings leaves previously saved minimize choices unread.
     */
    companion object {
        private const val PREF_KEY_REACTION_MINIMIZED_LIVE = "pref_key_reactions_minimized_live"
        private const val PREF_KEY_REACTION_MINIMIZED_BATTLE = "pref_key_reaction_minimized_battle"
    }
}
