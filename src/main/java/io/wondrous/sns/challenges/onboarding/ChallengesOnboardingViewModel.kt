/*
 * Runs a step-by-step challenges onboarding overlay during a broadcast. The view pushes UI events
 * in through the on* methods and subscribes to the get* streams, and subjects connect the two.
 * Steps advance only while onboarding is enabled, which means the user has not completed it, the
 * broadcast is ready and the config allows it. The step comes either from UI triggers or from
 * contentHidden, which chains BROADCAST_MENU to OVERFLOW_MENU and CHALLENGE to
 * ONBOARDING_CHALLENGE_CLAIMED. Overlay visibility and the passed-steps list are shared state,
 * changed only inside stream side effects, so the view must subscribe to showContent,
 * hideOnboarding and contentHidden for steps to advance.
 */
package io.wondrous.sns.challenges.onboarding

import android.content.SharedPreferences
import android.graphics.Point
import android.graphics.RectF
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingBroadcastMode
import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingContent
import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingPreferences
import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingStep
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.config.ChallengesConfig
import javax.inject.Inject

/**
 * Properties initialise top to bottom, and later streams capture earlier ones, so a stream must be
 * declared after every stream it references.
 */
class ChallengesOnboardingViewModel @Inject constructor(
    configRepository: ConfigRepository,
    profileRepository: SnsProfileRepository,
    preferences: SharedPreferences
) : ViewModel() {

    // Stores the onboarding steps as those get triggered. This list is useful later to check
    // what steps did we animate
    internal val passedOnboardingStepsList = mutableListOf<ChallengesOnboardingStep>()

    /**
     * Steps pushed from inside contentHidden. They are merged with UI-triggered steps only while
     * onboarding is enabled.
     */
    private val onboardingStepSubject = PublishSubject.create<ChallengesOnboardingStep>()
    /**
     * Has no initial value, so onboardingEnabled's combineLatest stays silent until
     * onStartBroadcast or onViewBroadcast is first called.
     */
    private val broadcastReadySubject = BehaviorSubject.create<Boolean>()
    private val hideOnboardingSubject = PublishSubject.create<Unit>()
    /**
     * Starts false. showContent writes true and hideOnboarding writes false, and several streams
     * read it through withLatestFrom.
     */
    private val isOverlayVisibleSubject = BehaviorSubject.createDefault<Boolean>(false)

    private val contentShownSubject = PublishSubject.create<Unit>()
    private val contentHiddenSubject = PublishSubject.create<Unit>()
    private val broadcastModeChangedSubject = PublishSubject.create<ChallengesOnboardingBroadcastMode>()
    /**
     * A BehaviorSubject, so a new subscriber to showContent or contentPosition immediately
     * receives the last anchor.
     */
    private val anchorSubject = BehaviorSubject.create<RectF>()
    private val challengesContentShownSubject = PublishSubject.create<Unit>()
    private val onboardingChallengeClaimPrizeSubject = PublishSubject.create<Unit>()
    private val revealOverlayViewClickedSubject = PublishSubject.create<Unit>()

    /**
     * Builds one preferences wrapper per current user id. replay(1).refCount() shares it while
     * anyone is subscribed and rebuilds it after all unsubscribe.
     */
    private val onboardingPreferences: Observable<ChallengesOnboardingPreferences> = profileRepository.currentUserId()
        .map { currentUserId ->
            ChallengesOnboardingPreferences(preferences, currentUserId)
        }
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * distinctUntilChanged drops a repeated identical config, so onboardingEnabled does not
     * re-emit for it.
     */
    private val onboardingConfig: Observable<ChallengesConfig> = configRepository.challengesConfig
        .subscribeOn(Schedulers.io())
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    /**
     * Calling onStartBroadcast twice emits true only once, so stepTriggered produces
     * BROADCAST_MENU once per change.
     */
    private val broadcastReady = broadcastReadySubject
        .hide()
        .distinctUntilChanged()

    /**
     * Emits the overlay visibility at the moment the prize is claimed. It is shared because
     * stepTriggered uses the false case and hideContent uses the true case.
     */
    private val onboardingChallengeClaimPrizeOverlayVisible = onboardingChallengeClaimPrizeSubject
        .withLatestFrom(isOverlayVisibleSubject, BiFunction<Unit, Boolean, Boolean> { _, isVisible -> isVisible })
        .replay(1)
        .refCount()

    /**
     * Emits only after all three sources have emitted. Example: completed=false, ready=true,
     * config enabled=true gives true, and completed=true gives false whatever the others are.
     */
    private val onboardingEnabled = Observable.combineLatest(
        onboardingPreferences
            .switchMap { preferences -> preferences.toObservable() },
        broadcastReady.map { it },
        onboardingConfig.map { challengesConfig ->
            challengesConfig.onboardingEnabled
        },
        Function3 { isUserOnboardingCompleted: Boolean, broadcastReady: Boolean, isOnBoardingEnabled: Boolean ->
            !isUserOnboardingCompleted && broadcastReady && isOnBoardingEnabled
        })
        .replay(1)
        .refCount()

    private val overflowVisibilityChangedSubject = PublishSubject.create<Boolean>()
    /**
     * Passes only when the menu opens while the overlay is visible. Example: menu=true with
     * overlay=false gives false, which is filtered out.
     */
    private val overflowVisibilityChanged = overflowVisibilityChangedSubject
        .withLatestFrom(isOverlayVisibleSubject, BiFunction<Boolean, Boolean, Boolean> { menuVisible, overlayVisible ->
            menuVisible && overlayVisible
        })
        .filter { it }

    /**
     * UI events mapped to the step they start; any broadcastReady emission maps to BROADCAST_MENU.
     */
    private val stepTriggered = Observable.merge(
        overflowVisibilityChanged
            .map { ChallengesOnboardingStep.OVERFLOW_MENU }
        ,
        broadcastReady
            .map { ChallengesOnboardingStep.BROADCAST_MENU }
        ,
        challengesContentShownSubject
            .map { ChallengesOnboardingStep.CHALLENGE },
        onboardingChallengeClaimPrizeOverlayVisible
            .filter { !it }
            .map { ChallengesOnboardingStep.ONBOARDING_CHALLENGE_CLAIMED }
    )

    /**
     * When enabled turns false, switchMap disposes the inner merge, so no step passes. replay(1)
     * hands the last step to late subscribers and to the withLatestFrom readers below.
     */
    private val onboardingStep = onboardingEnabled.switchMap { enabled ->
        if (enabled) {
            Observable.merge(onboardingStepSubject, stepTriggered)
        } else {
            Observable.empty()
        }
    }.replay(1).refCount()

    private val anchorNotFoundSubject = PublishSubject.create<Unit>()
    /**
     * Removing the current step from the list lets filterAndSave emit that step again the next
     * time it arrives, then hides the onboarding.
     */
    private val anchorNotFound = anchorNotFoundSubject
        .withLatestFrom(onboardingStep, BiFunction<Unit, ChallengesOnboardingStep, Boolean> { _, currentStep ->
            passedOnboardingStepsList.remove(currentStep)
        })
        .map { Unit }

    /**
     * Holds the latest broadcast mode. withLatestFrom subscribes to broadcastReady first, so a new
     * subscriber gets the stored mode at once if readiness was already set.
     */
    private val broadcastModeSubscriber = BehaviorSubject.create<ChallengesOnboardingBroadcastMode>()
    private val broadcastMode = broadcastModeSubscriber
        .withLatestFrom(
            broadcastReady,
            BiFunction<ChallengesOnboardingBroadcastMode, Boolean, ChallengesOnboardingBroadcastMode> { mode, _ ->
                mode
            }
        )

    /**
     * subscribeWith subscribes at construction, so modes are recorded even before anyone observes
     * broadcastMode.
     */
    private val broadcastModeSubject: Observable<ChallengesOnboardingBroadcastMode> = broadcastModeChangedSubject
        .subscribeWith(broadcastModeSubscriber)

    /**
     * A mode change hides onboarding only during the two menu steps. During CHALLENGE or the
     * claimed step it is ignored.
     */
    private val broadcastModeChanged = broadcastModeChangedSubject
        .withLatestFrom(
            onboardingStep,
            BiFunction<ChallengesOnboardingBroadcastMode, ChallengesOnboardingStep?, ChallengesOnboardingStep?> { _, step -> step }
        )
        .filter { step ->
            step == ChallengesOnboardingStep.BROADCAST_MENU
                    || step == ChallengesOnboardingStep.OVERFLOW_MENU
        }
        .map { Unit }

    /**
     * The doOnNext runs once per subscriber per event, so each subscriber of hideOnboarding writes
     * false.
     */
    private val hideOnboarding = Observable.merge(
        anchorNotFound,
        hideOnboardingSubject,
        broadcastModeChanged
    )
        .doOnNext {
            isOverlayVisibleSubject.onNext(false)
        }

    /**
     * An anchor is dropped until onboardingStep has emitted. The visibility passed in is the value
     * before this emission sets it true, so the first show sees false.
     */
    private val showContent = anchorSubject
        .withLatestFrom(isOverlayVisibleSubject, onboardingStep,
            Function3<RectF, Boolean, ChallengesOnboardingStep, ChallengesOnboardingContent> { coordinates, isOverlayVisible, step ->
                ShowContentBuilder(coordinates, isOverlayVisible, step)
            }
        )
        .doOnNext {
            isOverlayVisibleSubject.onNext(true)
        }
        .replay(1)
        .refCount()

    /**
     * Hides the content on a reveal-overlay tap, or on a prize claim while the overlay is visible.
     */
    private val hideContent = Observable.merge(
        revealOverlayViewClickedSubject,
        onboardingChallengeClaimPrizeOverlayVisible
            .filter { it }
            .map { Unit }
    )

    /**
     * Advances the flow when content is hidden: BROADCAST_MENU queues OVERFLOW_MENU, OVERFLOW_MENU
     * hides onboarding, CHALLENGE queues ONBOARDING_CHALLENGE_CLAIMED, and other steps do nothing.
     * These pushes happen only while someone subscribes here.
     */
    private val contentHidden = contentHiddenSubject
        .withLatestFrom(onboardingStep, BiFunction<Unit, ChallengesOnboardingStep?, ChallengesOnboardingStep?> { _, step ->
            when (step) {
                ChallengesOnboardingStep.BROADCAST_MENU -> onboardingStepSubject.onNext(ChallengesOnboardingStep.OVERFLOW_MENU)
                ChallengesOnboardingStep.OVERFLOW_MENU -> hideOnboardingSubject.onNext(Unit)
                ChallengesOnboardingStep.CHALLENGE -> onboardingStepSubject.onNext(ChallengesOnboardingStep.ONBOARDING_CHALLENGE_CLAIMED)
                else -> {}
            }
            step
        })
        .map { Unit }

    private val contentPosition = anchorSubject.map {
        // The anchor's top-left corner, truncated by toInt. For example,
        // RectF(10, 20, 30, 60) gives Point(10, 20).
        Point(it.left.toInt(), it.top.toInt())
    }

    /**
     * Emits once, on the first BROADCAST_MENU step, because filterAndSave records it.
     */
    private val broadcastMenuOnboarding = onboardingStep
        .filterAndSave(ChallengesOnboardingStep.BROADCAST_MENU)

    private val overflowMenuOnboarding = onboardingStep
        .filterAndSave(ChallengesOnboardingStep.OVERFLOW_MENU)

    /**
     * True only when the reveal overlay is tapped during BROADCAST_MENU; any other step gives
     * false.
     */
    private val showOverflowMenu = revealOverlayViewClickedSubject
        .withLatestFrom(onboardingStep, BiFunction<Unit, ChallengesOnboardingStep?, Boolean> { _, step ->
            step == ChallengesOnboardingStep.BROADCAST_MENU
        })

    /**
     * On each content shown, reports whether the reveal overlay is enabled, which holds only for
     * the two menu steps.
     */
    private val revealOverlayViewEnabled = contentShownSubject
        .withLatestFrom(onboardingStep, BiFunction<Unit, ChallengesOnboardingStep?, ChallengesOnboardingStep?> { _, step -> step })
        .map { step ->
            step == ChallengesOnboardingStep.BROADCAST_MENU
                    || step == ChallengesOnboardingStep.OVERFLOW_MENU
        }

    /**
     * The same hidden event in OVERFLOW_MENU also hides onboarding through contentHidden, so both
     * streams fire together.
     */
    private val openChallenges = contentHiddenSubject
        .withLatestFrom(onboardingStep, BiFunction<Unit, ChallengesOnboardingStep?, ChallengesOnboardingStep?> { _, step -> step })
        .filter { step -> step == ChallengesOnboardingStep.OVERFLOW_MENU }
        .map { Unit }

    /**
     * Ends animateOnboardingChallenge through takeUntil and also feeds subtitleChangedAnim.
     */
    private val onboardingChallengeProgressAnimationEnd = PublishSubject.create<Unit>()
    private val onboardingChallengeOnboarding = onboardingStep
        .filterAndSave(ChallengesOnboardingStep.CHALLENGE)

    private val subtitleChangedAnim: Observable<Unit> = onboardingChallengeProgressAnimationEnd
        .map { Unit }

    /**
     * Emits true when onboarding becomes enabled after CHALLENGE has already passed, and true when
     * content is shown in CHALLENGE. Hiding emits false. takeUntil completes the stream for each
     * subscriber at the first progress-animation end.
     */
    private val animateOnboardingChallenge = Observable.merge(
        onboardingEnabled
            .map { onboardingEnabled ->
                onboardingEnabled && passedOnboardingStepsList.contains(ChallengesOnboardingStep.CHALLENGE)
            },
        contentShownSubject
            .withLatestFrom(onboardingStep, BiFunction<Unit, ChallengesOnboardingStep?, Boolean> { _, step ->
                step == ChallengesOnboardingStep.CHALLENGE
            }),
        hideOnboarding
            .withLatestFrom(onboardingStep, BiFunction<Unit, ChallengesOnboardingStep?, Boolean> { _, _ ->
                false
            })
    )
        .takeUntil(onboardingChallengeProgressAnimationEnd)

    /**
     * On the first claimed step, writes true into the user's onboarding preferences through the
     * shared onboardingPreferences.
     */
    private val onboardingChallengeClaimedOnboarding = onboardingStep
        .filterAndSave(ChallengesOnboardingStep.ONBOARDING_CHALLENGE_CLAIMED)
        .switchMap {
            onboardingPreferences
                .map { onboardingPreferences -> onboardingPreferences.set(true) }
                .map { Unit }
        }

    private val subtitleChangedAnimEndSubject = PublishSubject.create<Unit>()
    /**
     * Becomes true when the subtitle animation ends, or when the progress animation ends while the
     * overlay is visible. The stream completes at the first hide.
     */
    private val challengesClaimEnabled = Observable.merge(
        subtitleChangedAnimEndSubject
            .map { true },
        subtitleChangedAnim
            .withLatestFrom(isOverlayVisibleSubject, BiFunction<Unit, Boolean, Boolean> { _, isOverlayVisible ->
                isOverlayVisible
            })
            .filter { it }
            .map { true }
    )
        .takeUntil(hideOnboarding)

    /**
     * Unlike filterAndSave, fires on every ONBOARDING_CHALLENGE_CLAIMED emission, not only the
     * first.
     */
    private val enableTapToClose = onboardingStep
        .filter { step ->
            step == ChallengesOnboardingStep.ONBOARDING_CHALLENGE_CLAIMED
        }
        .map { Unit }

    /**
     * Hiding dismisses the challenges only in BROADCAST_MENU or ONBOARDING_CHALLENGE_CLAIMED.
     */
    private val dismissChallenges = hideOnboarding
        .withLatestFrom(onboardingStep, BiFunction<Unit, ChallengesOnboardingStep?, Boolean> { _, step ->
            step == ChallengesOnboardingStep.BROADCAST_MENU
                    || step == ChallengesOnboardingStep.ONBOARDING_CHALLENGE_CLAIMED
        })
        .filter { it }
        .map { Unit }

    private val challengesListOnboarding = Observable.merge(
        onboardingChallengeOnboarding,
        onboardingChallengeClaimedOnboarding
    )

    // Lets a step through only while it is not yet in the passed steps list
    private fun Observable<ChallengesOnboardingStep>.filterAndSave(step: ChallengesOnboardingStep): Observable<Unit> = filter { chStep ->
        chStep == step && !passedOnboardingStepsList.contains(chStep)
    }.doOnNext {
        // The list is shared across subscriptions. If two observers subscribe to the same
        // filterAndSave stream, only the first one notified gets the step. Example: CHALLENGE
        // arriving twice passes once.
        passedOnboardingStepsList.add(it)
    }.map { Unit }

    /**
     * Goes through the same path as the OVERFLOW_MENU hide, so it resets overlay visibility and
     * may dismiss challenges.
     */
    fun closeOnboarding() {
        hideOnboardingSubject.onNext(Unit)
    }

    /**
     * Completes at the first progress-animation end, and a later subscription completes at the
     * next one.
     */
    fun getAnimateOnboardingChallenge() = animateOnboardingChallenge

    fun getBroadcastMenuOnboarding() = broadcastMenuOnboarding

    fun getBroadcastMode() = broadcastMode

    fun getBroadcastReady() = broadcastReady

    fun getChallengesClaimEnabled() = challengesClaimEnabled

    fun getChallengesListOnboarding() = challengesListOnboarding

    fun getContentHidden() = contentHidden

    fun getContentPosition() = contentPosition

    fun getDismissChallenges() = dismissChallenges

    fun getEnableTapToClose() = enableTapToClose

    fun getHideContent() = hideContent

    fun getHideOnboarding() = hideOnboarding

    fun getOnboardingEnabled() = onboardingEnabled

    fun getOpenChallenges() = openChallenges

    fun getOverflowMenuOnboarding() = overflowMenuOnboarding

    fun getRevealOverlayViewEnabled() = revealOverlayViewEnabled

    fun getShowContent() = showContent

    fun getShowOverflowMenu() = showOverflowMenu

    fun getSubtitleChangedAnim() = subtitleChangedAnim

    /**
     * Drops the current step from the passed list and hides the onboarding.
     */
    fun onAnchorNotFound() {
        anchorNotFoundSubject.onNext(Unit)
    }

    /**
     * Feeds broadcastMode, and during a menu step also hides the onboarding.
     */
    fun onBroadcastModeChanged(mode: ChallengesOnboardingBroadcastMode) {
        broadcastModeChangedSubject.onNext(mode)
    }

    fun onChallengesContentShown() {
        challengesContentShownSubject.onNext(Unit)
    }

    /**
     * Either hides the content or advances to the claimed step, depending on overlay visibility at
     * that moment.
     */
    fun onOnboardingChallengeClaimPrize() {
        onboardingChallengeClaimPrizeSubject.onNext(Unit)
    }

    /**
     * Must be called whenever the overlay content finishes hiding, because contentHidden and
     * openChallenges depend on it.
     */
    fun onOnboardingContentHidden() {
        contentHiddenSubject.onNext(Unit)
    }

    fun onOnboardingContentShown() {
        contentShownSubject.onNext(Unit)
    }

    /**
     * A visible menu triggers OVERFLOW_MENU only while the overlay is shown.
     */
    fun onOverflowVisibilityChanged(visible: Boolean) {
        overflowVisibilityChangedSubject.onNext(visible)
    }

    fun onRevealOverlayClicked() {
        revealOverlayViewClickedSubject.onNext(Unit)
    }

    /**
     * Marks the broadcast ready, which can enable onboarding and emits BROADCAST_MENU.
     */
    fun onStartBroadcast() {
        broadcastReadySubject.onNext(true)
    }


    fun onSubtitleAnimEnd() {
        subtitleChangedAnimEndSubject.onNext(Unit)
    }

    /**
     * Sets readiness false, so onboardingEnabled turns false and the step stream stops.
     */
    fun onViewBroadcast() {
        broadcastReadySubject.onNext(false)
    }

    /**
     * Also completes animateOnboardingChallenge for its current subscribers.
     */
    fun onboardingChallengeProgressAnimationEnd() {
        onboardingChallengeProgressAnimationEnd.onNext(Unit)
    }

    /**
     * Each anchor emits new content with its position and marks the overlay visible.
     */
    fun setCurrentStepAnchor(rectF: RectF) {
        anchorSubject.onNext(rectF)
    }
}
