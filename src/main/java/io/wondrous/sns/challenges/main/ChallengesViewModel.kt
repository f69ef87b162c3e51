/*
 * Builds the reactive state for a challenges list screen from the user, config and challenge use
 * cases. The user id drives one shared challenge load. Its successes are sorted or filtered by
 * display mode, trimmed of the onboarding challenge depending on config and screen source,
 * recorded as previously viewed, and exposed as userChallenges, while its errors feed
 * contentState. Claiming runs as a sequence: each readyForChallengeToClaim call advances an index
 * over the latest list, which yields either nextChallengeToClaim or noMoreChallengesToClaim, and
 * these also toggle scrolling. Reward animation ends are split into a claimed-item update and an
 * onboarding removal signal.
 */
package io.wondrous.sns.challenges.main

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.challenges.main.data.ContentState
import io.wondrous.sns.challenges.main.data.ContentState.CONTENT
import io.wondrous.sns.challenges.main.data.ContentState.EMPTY_DATA
import io.wondrous.sns.challenges.main.data.ContentState.EMPTY_SPECIFIC
import io.wondrous.sns.challenges.main.data.ContentState.ERROR
import io.wondrous.sns.challenges.main.data.ContentState.ERROR_NO_CONNECTION
import io.wondrous.sns.challenges.main.data.DisplayMode
import io.wondrous.sns.challenges.main.data.DisplayMode.CURRENT_USER
import io.wondrous.sns.challenges.main.data.DisplayMode.OTHER_USER
import io.wondrous.sns.challenges.usecase.ChallengesClaimUseCase
import io.wondrous.sns.challenges.usecase.ChallengesGetUseCase
import io.wondrous.sns.challenges.usecase.ChallengesUserUseCase
import io.wondrous.sns.challenges.usecase.data.ClaimPrizeInfo
import io.wondrous.sns.challenges.usecase.preference.ChallengesPreviouslyViewedPreference
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.challenges.UserChallenge
import io.wondrous.sns.data.challenges.catalog.ChallengeGroup
import io.wondrous.sns.data.challenges.progress.ChallengeStatus
import io.wondrous.sns.data.challenges.progress.ChallengeStatus.CLAIMED
import io.wondrous.sns.data.challenges.progress.ChallengeStatus.COMPLETED
import io.wondrous.sns.data.exception.ConnectionFailedException
import io.wondrous.sns.util.extensions.isNetworkException
import javax.inject.Inject
import javax.inject.Named

class ChallengesViewModel @Inject constructor(
    configRepository: ConfigRepository,
    getChallengesUseCase: ChallengesGetUseCase,
    userUseCase: ChallengesUserUseCase,
    private val claimChallengeUseCase: ChallengesClaimUseCase,
    defaultChallengeGroup: ChallengeGroup,
    @Named("challenges_catalog_screen_source") private val screenSource: String
) : ViewModel() {

    /**
     * Fed only by onRewardAnimationEnd; claimedChallenge and removeChallenge split its items by
     * whether the challenge is meant for onboarding.
     */
    private val rewardAnimationEndSubject = PublishSubject.create<UserChallenge>()

    val titleNameOption = userUseCase.titleNameOption

    /**
     * distinctUntilChanged stops a repeated mode from restarting the switchMap in
     * userChallengesForMode, and replay(1) lets later withLatestFrom subscribers see the current
     * mode.
     */
    val displayMode = userUseCase.displayMode
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    val infoViewVisibility: Observable<Boolean> = displayMode.map { it == CURRENT_USER }

    /**
     * A failing config read becomes false, so onboarding counts as disabled instead of ending the
     * stream.
     */
    private val isOnboardingEnabled =
        configRepository.challengesConfig.map { it.onboardingEnabled }.onErrorReturnItem(false)
            .subscribeOn(Schedulers.io())
            .distinctUntilChanged()
            .replay(1)
            .refCount()

    /**
     * switchMap drops the load for an earlier user id when a new id arrives; toResult wraps each
     * outcome so success() and error() can branch from this one shared, replayed load.
     */
    private val userChallengesResult = userUseCase.userId
        .switchMap { getChallengesUseCase.userChallenges(it).subscribeOn(Schedulers.io()).toResult() }
        .replay(1)
        .refCount()

    /**
     * Boolean keys sort false first, so completed challenges lead, then onboarding, then active,
     * then default-group ones. Example: [active A, completed C, onboarding active O] becomes [C,
     * O, A].
     */
    private val currentUserChallenges = userChallengesResult
        .success()
        .map { challenges ->
            challenges.sortedWith(
                compareBy<UserChallenge> { it.status != COMPLETED }
                    .thenByDescending { it.challenge.isIntendedForOnboarding }
                    .thenByDescending { it.status == ChallengeStatus.ACTIVE }
                    .thenByDescending { it.challenge.group == defaultChallengeGroup }
            )
        }

    /**
     * sortedByDescending is stable, so the completed and active groups each keep their loaded
     * order.
     */
    private val otherUserChallenges = userChallengesResult
        .success()
        .map { challenges ->
            challenges
                .filter { it.challenge.group == ChallengeGroup.STREAMER }
                .filter { it.status == ChallengeStatus.ACTIVE || it.status == ChallengeStatus.COMPLETED }
                .sortedByDescending { it.status == COMPLETED }
        }

    /**
     * Both branches come from the same shared result, so changing mode re-filters the data without
     * loading it again.
     */
    private val userChallengesForMode = displayMode.switchMap { mode ->
        if (mode == OTHER_USER) {
            otherUserChallenges
        } else {
            currentUserChallenges
        }
    }

    // The onboarding challenge is kept only when onboarding is enabled and the screen
    // was opened from the overflow menu or the progress changed alert
    private val userChangesFiltered =
        Observable.combineLatest(userChallengesForMode, isOnboardingEnabled, BiFunction { challenges: List<UserChallenge>, isOnboardingEnabled: Boolean ->
            if (isOnboardingEnabled && (screenSource == "sourceOverflowMenu" || screenSource == "sourceProgressChangedAlert")) {
                challenges
            } else {
                // Only the first onboarding challenge is removed; a list with none passes through
                // unchanged.
                challenges.find { it.challenge.isIntendedForOnboarding }?.let {
                    challenges - it
                } ?: challenges
            }
        })

    /**
     * withLatestFrom drops lists that arrive before the preference stream has emitted. Each list
     * that passes overwrites the stored map of challenge id to status.
     */
    val userChallenges = userChangesFiltered
        .withLatestFrom(
            getChallengesUseCase.previouslyViewedChallengesPreference
                .subscribeOn(
                    Schedulers.io()
                ),
            BiFunction { challenges: List<UserChallenge>, preference: ChallengesPreviouslyViewedPreference ->
                preference.set(challenges.associate { it.id to it.status })

                challenges
            })
        .replay(1)
        .refCount()

    /**
     * The one-item list carries a copy marked CLAIMED, so the view can replace the original entry.
     */
    val claimedChallenge: Observable<List<UserChallenge>> = rewardAnimationEndSubject
        .filter { !it.challenge.isIntendedForOnboarding }
        .map { it.copy(status = CLAIMED) }
        .map { listOf(it) }

    /**
     * Onboarding challenges are not marked claimed; only a removal signal is sent.
     */
    val removeChallenge: Observable<Unit> = rewardAnimationEndSubject
        .filter { it.challenge.isIntendedForOnboarding }
        .map { Unit }

    /**
     * Network exceptions and ConnectionFailedException map to ERROR_NO_CONNECTION; any other
     * failure maps to ERROR.
     */
    private val userChallengesError = userChallengesResult.error().map {
        if (it.isNetworkException() || it is ConnectionFailedException) {
            ERROR_NO_CONNECTION
        } else {
            ERROR
        }

    }

    /**
     * An empty list gives EMPTY_SPECIFIC on another user's view and EMPTY_DATA otherwise. Lists
     * emitted before displayMode has a value are dropped.
     */
    val contentState: Observable<ContentState> = userChallenges.withLatestFrom(displayMode) { challenges, mode ->
        if (challenges.isNotEmpty()) {
            CONTENT
        } else when (mode) {
            OTHER_USER -> EMPTY_SPECIFIC
            else -> EMPTY_DATA
        }
    }
        .mergeWith(userChallengesError)

    val claimSucceed: Observable<Unit> = claimChallengeUseCase.claimSucceed

    val claimFailed: Observable<Unit> = claimChallengeUseCase.claimFailed

    val onboardingChallengeClaimPrize = claimChallengeUseCase.onboardingChallengeClaimPrize

    val onOnboardingShown = claimChallengeUseCase.onOnboardingShown

    /**
     * Index 0 is the first completed challenge, which the list offers by itself. Each
     * readyForChallengeToClaim call follows the removal of a claimed challenge, so the first maps
     * to index 1; the seed 0 is dropped by withLatestFrom unless userChallenges has emitted.
     */
    private val challengeToClaimSubject = PublishSubject.create<Unit>()

    // Each request moves the index of the challenge to claim one step further
    private val challengesIndexPair = challengeToClaimSubject.scan(0, { index, _ -> index + 1 })
        .withLatestFrom(userChallenges, BiFunction { index: Int, challenges: List<UserChallenge> ->
            Pair(challenges, index)
        })
        .replay(1)
        .refCount()

    /**
     * Emits only while the index is inside the list and points at a still-claimable challenge.
     * Example: [completed, completed, active] gives the second item at index 1 and nothing at
     * index 2.
     */
    val nextChallengeToClaim = challengesIndexPair
        .filter { it.second < it.first.size }
        .map { it.first[it.second] }
        .filter { it.status == COMPLETED }
        .replay(1)
        .refCount()

    /**
     * Fires in exactly the cases that nextChallengeToClaim skips, such as index 2 in that example,
     * so every step ends in one of the two streams.
     */
    val noMoreChallengesToClaim = challengesIndexPair
        .map { it.second >= it.first.size || it.first[it.second].status != COMPLETED }
        .filter { it }
        .map { Unit }
        .replay(1)
        .refCount()

    /**
     * A list led by a completed challenge stays locked while the claim sequence starts on it; an
     * empty list is never scrollable, and another user's list always is.
     */
    private val isScrollEnabledByChallengesState = Observable.combineLatest(
        userChallenges,
        displayMode,
        BiFunction { challenges: List<UserChallenge>, mode: DisplayMode ->
            when {
                challenges.isEmpty() -> false
                mode == OTHER_USER -> true
                challenges[0].status != COMPLETED -> true
                else -> false
            }
        })
    /**
     * The latest emission wins: offering a challenge to claim locks scrolling, and the end of the
     * sequence unlocks it.
     */
    val isScrollEnabled: Observable<Boolean> = Observable.merge(
        isScrollEnabledByChallengesState,
        nextChallengeToClaim.map { false },
        noMoreChallengesToClaim.map { true }
    )

    /**
     * Wraps the id and onboarding flag in ClaimPrizeInfo for the claim use case, whose streams are
     * re-exposed above.
     */
    fun handleClaimPrizeClick(challengeId: String, isIntendedForOnboarding: Boolean) {
        claimChallengeUseCase.handleClaimPrizeClick(ClaimPrizeInfo(challengeId, isIntendedForOnboarding))
    }

    fun onRewardAnimationEnd(item: UserChallenge) {
        rewardAnimationEndSubject.onNext(item)
    }

    /**
     * Each call moves the claim index forward by one.
     */
    fun readyForChallengeToClaim() {
        challengeToClaimSubject.onNext(Unit)
    }
}
