/*
 * Drives a live-feed bonus promotion widget by combining repository streams, configuration and UI
 * events into LiveData outputs. Promotion info is loaded once the onboarding dialog stream reports
 * false. An eligible promotion is processed first, while an active one is kept shown. Visibility
 * combines that promotion state with search visibility and the selected feed and sub-tab, which
 * the UI pushes in through the subjects. Config values set the popup delay and the sparkle
 * animation length, and received bonus messages update economy balances as they pass through.
 */
package io.wondrous.sns.livebonus

import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.PromotionRepository
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.data.model.promotion.Promotion
import io.wondrous.sns.data.model.promotion.PromotionStatus
import io.wondrous.sns.data.model.promotion.PromotionsLiveBonusMessage
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.economy.SnsEconomy
import io.wondrous.sns.economy.updateBalances
import io.wondrous.sns.liveonboarding.nue.LiveOnboardingNueDialogShowUseCase
import io.wondrous.sns.nextdate.marquee.NextDateTab
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class LiveBonusViewModel @Inject constructor(
        private val rxTransformer: RxTransformer,
        private val promotionRepository: PromotionRepository,
        configRepository: ConfigRepository,
        liveOnboardingUseCase: LiveOnboardingNueDialogShowUseCase,
        economy: SnsEconomy
) : ViewModel() {

    /**
     * replay(1).refCount() shares one upstream subscription among all derived streams and hands
     * late subscribers the latest config; the upstream is dropped once every subscriber leaves.
     */
    private val liveConfig = configRepository.liveConfig
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    private val liveBonusConfig = liveConfig.map { it.liveBonusConfig }
        .replay(1)
        .refCount()

    private val animationDurationObservable = liveBonusConfig.map { it.sparklesAnimationDuration }

    private val popupDelayObservable = liveBonusConfig.map { it.availablePopupDelay }

    /**
     * Only false values from the onboarding stream start a fetch, and switchMap drops any fetch
     * still running when a new one starts; failures are turned into Result.fail and filtered out,
     * so they emit nothing.
     */
    private val promotionInfo = liveOnboardingUseCase.showNueDialog
            .filter { it.not() }
            .switchMap {
                promotionRepository.getPromotionInfo(true)
                        .compose(rxTransformer.composeObservableSchedulers())
            }
            .map { Result.success(it) }
            .onErrorReturn { Result.fail(it) }
            .filter(Result<Promotion>::isSuccess)
            .map { it.data }
            .replay(1)
            .refCount()

    /**
     * Message types other than PromotionsLiveBonusMessage are dropped, and each kept message
     * pushes its balances into the economy before it reaches liveBonusReceived.
     */
    private val liveBonusReceivedFlowable = promotionRepository.getPrivatePromotionEvents()
            .subscribeOn(Schedulers.io())
            .map { Result.success(it) }
            .onErrorReturn { Result.fail(it) }
            .filter { it.isSuccess }
            .map { it.data }
            .ofType(PromotionsLiveBonusMessage::class.java)
            .doOnNext { economy.updateBalances(it.balances) }

    private val liveBonusAvailableInfoSubject = PublishSubject.create<Boolean>()

    private val isSearchVisibleSubject = PublishSubject.create<Boolean>()

    private val nextDateSelectedTabSubject = PublishSubject.create<NextDateTab>()

    /**
     * A BehaviorSubject replays the last tab to new subscribers; until onFeedTabSelected is first
     * called, combineLatest in showOnSelectedTab emits nothing.
     */
    private val liveFeedSelectedTabSubject = BehaviorSubject.create<LiveFeedTab>()

    private val liveBonusReceivedAnimationComplete = PublishSubject.create<Boolean>()

    private val isInBattleSubject = PublishSubject.create<Boolean>()

    /**
     * Example: feed tab NEXT_DATE with sub-tab NEXT_DATE gives true, while any other sub-tab under
     * that feed tab gives false; the sub-tab defaults to NEXT_DATE before any selection.
     */
    private val showOnSelectedTab = Observable.combineLatest(
            liveFeedSelectedTabSubject,
            nextDateSelectedTabSubject.startWith(NextDateTab.NEXT_DATE),
            { liveFeedTab: LiveFeedTab, nextDateTab: NextDateTab ->
                when (liveFeedTab) {

                    // Never show or receive promotion details on Leaderboards tab
                    LiveFeedTab.LEADERBOARDS -> false

                    // On the Next Date feed tab, only show while its Next Date sub-tab is selected
                    LiveFeedTab.NEXT_DATE -> nextDateTab == NextDateTab.NEXT_DATE

                    else -> true
                }
            }
    )

    /**
     * Starts as false so that showLiveBonus can emit before search visibility is ever reported.
     */
    private val isSearchVisibleObservable = isSearchVisibleSubject.startWith(false)

    // Eligible promotions get processed first; only active ones keep the bonus shown
    private val isActiveInPromotion = promotionInfo
            .flatMap {
                when (it.status) {
                    // Each value from processing also pushes true into
                    // liveBonusAvailableInfoSubject, which starts the first-time popup in
                    // showLiveBonusAvailable.
                    PromotionStatus.ELIGIBLE -> processPromotion().doOnNext {
                        liveBonusAvailableInfoSubject.onNext(true)
                    }
                    PromotionStatus.ACTIVE -> Observable.just(true) // keep active
                    else -> Observable.just(false) // close
                }
            }
            .replay(1)
            .refCount()

    /**
     * Success maps to true and any error to false, so a processing failure never terminates
     * isActiveInPromotion.
     */
    private fun processPromotion(): Observable<Boolean> =
            promotionRepository.processPromotion()
                    .compose(rxTransformer.composeSingleSchedulers())
                    .map { true }
                    .onErrorReturnItem(false)
                    .toObservable()

    val adAvailabilityStatus = MutableLiveData<Unit>()

    /**
     * When firstTime is true, the event waits for the configured popup delay (for example 3000 ms
     * for a delay of 3000). When it is false, the event is emitted at once. switchMap cancels a
     * pending delayed popup whenever a new signal arrives.
     */
    val showLiveBonusAvailable = LiveDataUtils.toLiveDataStream(
            liveBonusAvailableInfoSubject.switchMap { firstTime ->
                promotionInfo
                        .map {
                            LiveDataEvent(ShowLiveBonusAvailableInfo(
                                    it.requiredDurationMs,
                                    it.awardAmount,
                                    firstTime
                            ))
                        }
                        .switchMap { promotionInfo ->
                            if (firstTime) {
                                popupDelayObservable.switchMap {
                                    Observable.just(promotionInfo).delay(it, TimeUnit.MILLISECONDS)
                                }
                            } else {
                                Observable.just(promotionInfo)
                            }
                        }
            }
    )


    // Shown while not searching, on an allowed tab and with an active promotion
    val showLiveBonus = LiveDataUtils.toLiveDataStream(
            Observable.combineLatest(
                    isSearchVisibleObservable,
                    showOnSelectedTab,
                    isActiveInPromotion,
                    { isSearching: Boolean, showOnSelectedTab: Boolean, isActiveInPromotion: Boolean -> isSearching.not()
                            && showOnSelectedTab
                            && isActiveInPromotion }
            ).subscribeOn(Schedulers.io())
    )


    /**
     * Each true from isActiveInPromotion emits true, then false after the sparkle duration (for
     * example 2000 ms); a new config value or another true restarts the cycle.
     */
    val showLiveBonusAnimation = LiveDataUtils.toLiveDataStream(
            animationDurationObservable.switchMap { delay ->
                isActiveInPromotion.filter { it }.switchMap {
                    Observable.just(true).concatWith(
                            Observable.just(false).delay(delay, TimeUnit.MILLISECONDS)
                    )
                }
            }
    )

    /**
     * Samples battle state and the viewer-gifting flag only when a completion arrives; completions
     * that come before liveConfig has emitted are dropped.
     */
    val toggleSupportStreamerAction = LiveDataUtils.toLiveDataStream(
            liveBonusReceivedAnimationComplete
                    .withLatestFrom(
                            isInBattleSubject.startWith(false),
                            // If the viewer gifting settings are ON, then skip the toggle action.
                            liveConfig.map { it.liveOnboardingConfig.viewerGiftingEnabled }
                            ) { animationComplete, inBattle, toggleViewerFirstGiftActions ->
                        animationComplete && !inBattle && !toggleViewerFirstGiftActions }
                    .filter { it }
    )

    val liveBonusReceived = LiveDataUtils.toLiveDataStream(liveBonusReceivedFlowable)


    /**
     * postValue allows this call from any thread; several calls before the main thread runs may
     * collapse into one delivered value.
     */
    fun adAvailabilityStatusReceived() = adAvailabilityStatus.postValue(Unit)

    /**
     * Re-emits the promotion details at once with firstTime false, so the popup is shown again
     * without the delay.
     */
    fun liveBonusSelected() = liveBonusAvailableInfoSubject.onNext(false)

    fun onBonusReceivedAnimationComplete(isFinished: Boolean){
        liveBonusReceivedAnimationComplete.onNext(isFinished)
    }

    /**
     * Clears the repository's live bonus cache when the ViewModel is destroyed.
     */
    override fun onCleared() = promotionRepository.clearLiveBonusCache()

    fun onFeedTabSelected(selectedTab: LiveFeedTab) {
        liveFeedSelectedTabSubject.onNext(selectedTab)
    }

    fun onNextDateTabSelected(nextDateTab: NextDateTab) {
        nextDateSelectedTabSubject.onNext(nextDateTab)
    }

    fun searchVisibilityChanged(visible: Boolean) {
        isSearchVisibleSubject.onNext(visible)
    }


    fun updateBattleState(isInBattle: Boolean) {
        isInBattleSubject.onNext(isInBattle)
    }


}
