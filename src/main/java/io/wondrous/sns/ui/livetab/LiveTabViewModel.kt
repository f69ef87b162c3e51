/*
 * Exposes Rx streams that drive the live tab's icon, its promotion animation and its badge label.
 * Promotion eligibility and live config are loaded on an IO thread and shared through
 * replay(1).refCount(), so later subscribers get the last value while any subscriber remains.
 * Badge text pushed through onBadgeTextChanged is combined with eligibility, and eligibility hides
 * the text. The animation stream checks and sets a shared played flag.
 */
package io.wondrous.sns.ui.livetab

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.PromotionRepository
import io.wondrous.sns.data.model.promotion.PromotionStatus
import javax.inject.Inject

class LiveTabViewModel @Inject constructor(
        repo: PromotionRepository,
        config: ConfigRepository,
        badgeState: LiveTabPlayAnimationBadgeState
) : ViewModel() {
    /**
     * show is true only for non-empty text: BadgeState(null) and BadgeState("") are hidden, and
     * BadgeState("3") is shown.
     */
    data class BadgeState(val text: CharSequence? = null, val show: Boolean = !text.isNullOrEmpty())
    data class RepeatInfo(val count: Int, val delayMs: Long)

    companion object {
        private const val REPEAT_DELAY = 1500L
    }

    private val isPromotionEligible = repo.getPromotionInfo(false)
            .subscribeOn(Schedulers.io())
            .map { it.status == PromotionStatus.ELIGIBLE }
            .onErrorReturn { false }
            .replay(1)
            .refCount()

    private val badgeText = BehaviorSubject.create<BadgeState>()

    private val liveBonusConfig = config.liveConfig
            .subscribeOn(Schedulers.io())
            .map { it.liveBonusConfig }
            .replay(1)
            .refCount()

    val showDefaultIcon: Observable<Boolean> = isPromotionEligible
            .map { !it }

    val showPromotionIcon: Observable<Boolean> = isPromotionEligible

    /**
     * Only the first eligibility value is used; the animation is wanted only when eligible and the
     * flag is unset.
     */
    val showPromotionAnimation: Observable<Boolean> = showPromotionIcon.take(1)
            .map { it && !badgeState.hasPlayed.get() }

    val promotionAnimationRepeatInfo: Observable<RepeatInfo> = showPromotionAnimation
            .filter { it == true }
            .doOnNext { badgeState.hasPlayed.set(true) }
            .switchMap {
                liveBonusConfig.map { RepeatInfo(it.tabAnimationRepeatCount, REPEAT_DELAY) }
            }

    /**
     * Nothing is emitted until onBadgeTextChanged has been called once, because badgeText has no
     * initial value; startWith(false) lets the text show before eligibility arrives.
     */
    val badge: Observable<BadgeState> = Observable.combineLatest(
            showPromotionIcon
                    .startWith(false).distinctUntilChanged(),
            badgeText,
            BiFunction<Boolean, BadgeState, BadgeState> { showPromotion, defaultLabel ->
                if (showPromotion) BadgeState() else defaultLabel
            })

    val showPromotionBadge: Observable<Boolean> = showPromotionIcon

    // Live bonus should be enabled and have a name
    private val incentivizedOnboardingEnabled = config.liveConfig
            .subscribeOn(Schedulers.io())
            .map { it.liveBonusConfig }
            .map { it.enabled && it.name != null }

    fun onBadgeTextChanged(text: CharSequence?) {
        badgeText.onNext(BadgeState(text))
    }
}
