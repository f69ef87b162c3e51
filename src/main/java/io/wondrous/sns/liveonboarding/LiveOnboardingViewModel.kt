/*
 * Drives the live onboarding prompts (the new-user dialog, the streamer's first-gift dialog and
 * the viewer's first-gift flow) as Rx streams that the screen subscribes to, and reports each
 * onboarding step to the tracker. UI callbacks push into the private subjects. The streams combine
 * those signals with the live onboarding config, the cooldown use case's state and cached shown
 * flags. Closing any onboarding writes its cached flag, then tells the promotion repository. Most
 * streams are cold, so their side effects run only while something subscribes.
 */
package io.wondrous.sns.liveonboarding

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.PromotionRepository
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.liveonboarding.OnboardingType
import io.wondrous.sns.data.model.liveonboarding.OnboardingType.NUE_LIVE_TAB
import io.wondrous.sns.data.model.liveonboarding.OnboardingType.STREAMER_FIRST_GIFT
import io.wondrous.sns.data.model.liveonboarding.OnboardingType.VIEWER_ACTIONS_TRIGGERED
import io.wondrous.sns.data.model.liveonboarding.OnboardingType.VIEWER_FIRST_GIFT
import io.wondrous.sns.data.model.liveonboarding.OnboardingType.VIEWER_INTERSTITIAL
import io.wondrous.sns.data.rx.SingleSubscriber
import io.wondrous.sns.liveonboarding.nue.LiveOnboardingNueDialogShowUseCase
import io.wondrous.sns.liveonboarding.viewer.cooldown.ViewerFirstGiftCooldownUseCase
import io.wondrous.sns.liveonboarding.viewer.cooldown.ViewerOnboardingState
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.util.extensions.doOnFirst
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class LiveOnboardingViewModel @Inject constructor(
    configRepo: ConfigRepository,
    promotionRepo: PromotionRepository,
    liveOnboardingUseCase: LiveOnboardingNueDialogShowUseCase,
    cache: LiveOnboardingCacheUseCase,
    private val cooldownUseCase: ViewerFirstGiftCooldownUseCase,
    private val snsTracker: SnsTracker
) : ViewModel() {

    private val onboardingCloseSubj = PublishSubject.create<OnboardingType>()
    private val giftAnimationsEndedSubj = BehaviorSubject.create<Unit>()
    private val onGiftSendClickedSubj = PublishSubject.create<Unit>()
    /**
     * Read each time the animation trigger fires, so it must be set before the first animation
     * queue empties.
     */
    var streamerNotReceivedGift = false
    /**
     * Unit always equals Unit, so only the first animation-queue-empty signal passes, and the
     * BehaviorSubject replays it to late subscribers.
     */
    private val giftAnimationEndObs = giftAnimationsEndedSubj.distinctUntilChanged()
    /**
     * replay(1).refCount() lets every stream below share one config subscription and get the
     * latest value.
     */
    private val onboardingConfig = configRepo.liveConfig
        .map { it.liveOnboardingConfig }
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    val nueOnboardingDialogShow = liveOnboardingUseCase.showNueDialog
        .doOnFirst { isShowing ->
            if (isShowing) {
                // Runs only when the first emitted value is true, so "started" is tracked once and
                // only if the dialog actually shows.
                trackLiveOnboardingStepCompleted(
                    TrackingEvent.LIVE_ONBOARDING_NUE_STEP_COMPLETED,
                    "live", "started"
                )
            }
        }.map { LiveDataEvent(it) }

    val streamerFirstGiftDialogShow = giftAnimationEndObs
        .switchMap {
            // Shows only if the cached flag is false, the dialog is enabled in config and the
            // streamer has no gift yet; a later change to either source re-evaluates it.
            Observable.combineLatest(onboardingConfig, cache.getBoolean(STREAMER_FIRST_GIFT))
                { config, wasShown -> Pair(
                    !wasShown &&
                        config.streamerFirstGiftDialogEnabled &&
                        streamerNotReceivedGift,
                    config.streamerFirstGiftDialogDelaySec) }
        }
        .filter { (should, _) -> should }
        .switchMap { (_, delay) ->
            Observable.just(true)
                .delay(delay.toLong(), TimeUnit.SECONDS)
                .doOnFirst {
                    // With a configured delay of 5, true is emitted 5 seconds after the check
                    // passes, and "started" is tracked on that first emission.
                    trackLiveOnboardingStepCompleted(
                        TrackingEvent.LIVE_ONBOARDING_STREAMER_STEP_COMPLETED,
                        "streamer", "started"
                    )
                }
        }

    /**
     * The flag is cached before the repository is told; a new close cancels any earlier close
     * still in progress through switchMap.
     */
    val onboardingShown = onboardingCloseSubj
        .switchMap { type ->
            cache.put(type, true)
                .switchMap { promotionRepo.onOnboardingShown(type)
                    .subscribeOn(Schedulers.io())
                    .toObservable<Unit>() }
        }

    /**
     * ignoreElements lets a subscriber to this stream also drive the close side effects without
     * receiving their values.
     */
    val nueOnboardingDialogShowInStream = nueOnboardingDialogShow.map { it.peekContent() }
        .mergeWith(onboardingShown.ignoreElements())

    val isViewerOnboardingActive = cooldownUseCase.isViewerOnboardingActive
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    // -1 marks an inactive onboarding, which starts no timer
    private val viewerFirstGiftTooltipTimer = isViewerOnboardingActive
        .withLatestFrom(cooldownUseCase.liveOnboardingConfig)
        { active, config -> if (active) config.viewerGiftingLiveDuration.toLong() else -1L }
        .filter { it != -1L }
        .switchMap { Observable.timer(it, TimeUnit.SECONDS).map { true } }

    private val checkForViewerFirstFreeGiftActions = PublishSubject.create<Unit>()

    /**
     * The timer below is not cancelled when onboarding turns inactive, because the -1 is filtered
     * out before switchMap, so the active state is checked again here.
     */
    private val viewerTriggerFirstFreeGiftActionsInternal =
        viewerFirstGiftTooltipTimer
            .withLatestFrom(isViewerOnboardingActive) { _, isActive -> isActive }
            .filter { it }
            .switchMap {
                // Tracks "onboarding_triggered" only the first time, then sets the cached flag.
                cache.getBoolean(VIEWER_ACTIONS_TRIGGERED)
                    .switchMap { wasTracked ->
                        if (!wasTracked) trackViewerOnboardingStep("onboarding_triggered")
                        cache.put(VIEWER_ACTIONS_TRIGGERED, true)
                    }
                }
                .subscribeOn(Schedulers.io())

    /**
     * Fires after the tooltip timer or on a manual check, in both cases only while viewer
     * onboarding is active.
     */
    val viewerTriggerFirstFreeGiftActions = Observable
        .merge(
            viewerTriggerFirstFreeGiftActionsInternal,
            checkForViewerFirstFreeGiftActions
                .withLatestFrom(isViewerOnboardingActive) { _, active -> active }
                .filter { it }
                .map { Unit })

    /**
     * share() makes the two filters below read one active-state lookup per click; a click before
     * the active state is known is dropped.
     */
    private val isViewerFirstGiftDialogEnabled = onGiftSendClickedSubj
        .withLatestFrom(isViewerOnboardingActive) { _, isActive -> isActive }
        .share()

    val showViewerFirstGiftDialog = isViewerFirstGiftDialogEnabled.filter { it }

    val openGiftMenu = isViewerFirstGiftDialogEnabled.filter { !it }

    /**
     * Hides the views when onboarding pauses, but only if viewer gifting is enabled and no
     * cooldown is running.
     */
    val hideOnboardingViews = cooldownUseCase.onboardingState
        .filter { it == ViewerOnboardingState.PAUSED }
        .withLatestFrom(
            onboardingConfig, cooldownUseCase.isCooldownActive
        ) { _, config, isActive -> config.viewerGiftingEnabled && !isActive }
        .filter { it }
        .subscribeOn(Schedulers.io())
        .map { Unit }

    // Closes the viewer first gift onboarding once it reaches the finished state
    @Suppress
    private val finishStub = cooldownUseCase.onboardingState
        .filter { it == ViewerOnboardingState.FINISHED }
        .map { onOnboardingClose(VIEWER_FIRST_GIFT, true) }
        .firstOrError()
        .subscribeOn(Schedulers.io())
        .subscribe(SingleSubscriber.stub())

    /**
     * Returns whatever the cooldown use case returns.
     */
    fun changeOnboardingState(state: ViewerOnboardingState) =
        cooldownUseCase.changeOnboardingState(state)

    fun checkForViewerFirstFreeGiftActions() = checkForViewerFirstFreeGiftActions.onNext(Unit)

    fun onAnimationQueueEmpty() = giftAnimationsEndedSubj.onNext(Unit)

    override fun onCleared() {
        // Pauses the viewer onboarding before the view model goes away.
        changeOnboardingState(ViewerOnboardingState.PAUSED)
        super.onCleared()
    }

    /**
     * Tracks the close first, then feeds onboardingShown, which persists the flag.
     */
    fun onOnboardingClose(type: OnboardingType, dismissedByButton: Boolean = false) {
        trackLiveOnboardingAction(type, dismissedByButton)
        onboardingCloseSubj.onNext(type)
    }

    fun onSendGiftClicked() = onGiftSendClickedSubj.onNext(Unit)

    fun onViewerDialogClosed() = trackViewerOnboardingStep("interstitial_dismissed")

    private fun trackLiveOnboardingAction(
        type: OnboardingType, dismissedByButton: Boolean = false
    ) {
        when (type) {
            STREAMER_FIRST_GIFT -> trackLiveOnboardingStepCompleted(
                TrackingEvent.LIVE_ONBOARDING_STREAMER_STEP_COMPLETED, "streamer", "completed"
            )
            // The new-user dialog counts as completed only when dismissed by its button.
            NUE_LIVE_TAB -> if (dismissedByButton) trackLiveOnboardingStepCompleted(
                TrackingEvent.LIVE_ONBOARDING_NUE_STEP_COMPLETED, "live", "completed"
            )
            VIEWER_INTERSTITIAL -> trackViewerOnboardingStep("interstitial_shown")
            VIEWER_FIRST_GIFT -> trackViewerOnboardingStep("onboarding_gift_sent")
            else -> {}
        }
    }

    private fun trackLiveOnboardingStepCompleted(
        event: TrackingEvent,
        onboarding: String,
        state: String
    ) {
        snsTracker.track(event, bundleOf("onboarding" to onboarding, "state" to state))
    }

    private fun trackViewerOnboardingStep(step: String) =
        snsTracker.track(TrackingEvent.LIVE_ONBOARDING_VIEWER_STEP_COMPLETED,
            bundleOf("onboarding" to "viewer", "step" to step))
}
