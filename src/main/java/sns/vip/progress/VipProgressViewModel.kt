/*
 * Builds the reactive state for a VIP progress display from the live VIP config, the inventory VIP
 * status and the user's VIP tier. The config, status and tier streams use replay(1).refCount(), so
 * subscribers share one upstream subscription and late subscribers get the latest value.
 * showProgress gates every derived stream: tiers, completion, days remaining and countdown only
 * carry real data when it is true. The days-remaining and countdown streams split on whether the
 * status has an endDate. Clicks come in through onProgressClicked and leave through
 * progressClicked, and computeNextTierAndAmountNeeded works out the next tier on demand.
 */
package sns.vip.progress

import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.switchIfTrue
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.inventory.VipStatus
import io.wondrous.sns.inventory.UserVipTierUseCase
import io.wondrous.sns.util.DateUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.experimental.SnsInternal
import sns.vip.data.VipViewType
import io.wondrous.sns.util.SnsClock

@SnsInternal
open class VipProgressViewModel @Inject constructor(
    configRepository: ConfigRepository,
    inventoryRepository: InventoryRepository,
    userVipTierUseCase: UserVipTierUseCase,
    open val clock: SnsClock,
    viewType: VipViewType
) : RxViewModel() {

    private val onProgressClickedSubject = PublishSubject.create<Unit>()

    protected val userVipTier = userVipTierUseCase.userVipTier
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()

    /**
     * Errors are turned into results via toResult, so the stream carries isSuccess and data
     * instead of failing, and the getters below can fall back to empty or zero values.
     */
    val vipStatus = inventoryRepository.vipStatus()
        .toResult()
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    protected val vipConfig = configRepository.liveConfig
        .map { it.vipConfig }
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * False whenever the config disables the UI. Otherwise the view type picks the flag: UPSELL
     * always shows, and the other types read their own config switch. A true value is then further
     * gated by switchIfTrue on whether the VIP status loaded successfully.
     */
    val showProgress = vipConfig.map { config ->
        if (config.uiDisabled) {
            false
        } else {
            when (viewType) {
                VipViewType.SETTINGS -> config.showProgressInSettings
                VipViewType.UPSELL -> true
                VipViewType.RECHARGE -> config.showProgressInRechargeMenu
            }
        }
    }
        .switchIfTrue { vipStatus.map { it.isSuccess } }
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * Emits nothing while progress is hidden, so a click made then finds no latest tier and is
     * dropped.
     */
    val currentProgressTierBadge = showProgress.switchMap {
        if (it) userVipTier else Observable.empty()
    }
        .replay(1)
        .refCount()

    /**
     * withLatestFrom drops clicks that come before any tier has been emitted. Clicks while the
     * latest tier is TIER_NONE are filtered out too.
     */
    val progressClicked = onProgressClickedSubject.withLatestFrom(currentProgressTierBadge, BiFunction { _: Unit, v: SnsBadgeTier -> v })
        .filter { it != SnsBadgeTier.TIER_NONE }
        .map { Unit }

    /**
     * Tiers are the threshold keys passed through convertBadgeTier, so a TIER_4 key shows up as
     * TIER_NONE in the set.
     */
    val progressTiers: Observable<Set<SnsBadgeTier>> = showProgress.switchMap {
        if (it) {
            vipStatus.map { result ->
                if (result.isSuccess) {
                    result.data.thresholds.keys.map { convertBadgeTier(it) }.toSet()
                } else {
                    emptySet()
                }
            }
        } else {
            Observable.just(emptySet())
        }
    }

    val progressCompletion: Observable<Float> = showProgress.switchMap {
        if (it) {
            vipStatus.map { result ->
                if (result.isSuccess) {
                    result.data.combinedThresholdProgress()
                } else {
                    0f
                }
            }
        } else {
            Observable.just(0f)
        }
    }

    /**
     * Progress of the user towards the next tier
     */
    val progressCompletionForNextTier: Observable<Float> = showProgress.switchMap {
        if (it) {
            vipStatus.map { result ->
                if (result.isSuccess) {
                    result.data.thresholdProgress()
                } else {
                    0f
                }
            }
        } else {
            Observable.just(0f)
        }
    }

    /**
     * Only successful statuses pass, and only while progress is shown. The days and countdown
     * streams below all branch from this shared value.
     */
    protected val vipStatusSuccess = showProgress.filter { it }.switchMap { vipStatus.success() }
            .replay(1)
            .refCount()

    /**
     * Whole days until endDate, truncated. For example, 36 hours left gives 1 day, while 20 hours
     * gives 0 and is left to the countdown stream.
     */
    private val vipProgressDaysRemaining = vipStatusSuccess.filter { it.endDate != null }
            .map { TimeUnit.MILLISECONDS.toDays(it.endDate!! - clock.currentTime()).toInt() }
            .filter { it >= 1 }

    /**
     * With no endDate, the count falls back to the days left in the current calendar month.
     */
    private val daysLeftInMonth = vipStatusSuccess.filter { it.endDate == null }
            .map { DateUtils.getDaysLeftInMonth(clock.calendar()) }
            .filter { it >= 1 }

    /**
     * For a given status, at most one of the two sources emits, because they split on whether
     * endDate is null.
     */
    val progressDaysRemaining = vipProgressDaysRemaining.mergeWith(daysLeftInMonth)

    /**
     * The complement of vipProgressDaysRemaining: once less than a day remains, it re-emits the
     * raw endDate millis to count down to.
     */
    private val vipCountdownTimestamp = vipStatusSuccess.filter { it.endDate != null }
            .map { TimeUnit.MILLISECONDS.toDays(it.endDate!! - clock.currentTime()).toInt() }
            .filter { it < 1 }
            .switchMap { vipStatusSuccess.filter { it.endDate != null }.map { it.endDate!! } }

    /**
     * With no endDate and no whole days left in the month, it counts down to the start of the next
     * month.
     */
    private val countdownTimeStamp = vipStatusSuccess.filter { it.endDate == null }
            .filter { DateUtils.getDaysLeftInMonth(clock.calendar()) < 1 }
            .map { DateUtils.getNextMonthStartInMillis(clock.calendar()) }

    val progressCountDownTimestamp = vipCountdownTimestamp.mergeWith(countdownTimeStamp)

    /**
     * Assumes the thresholds iterate in ascending order. For example, an amount of 150 with values
     * 100, 500 and 1000 yields the key for 500 and 350 still needed. If the amount meets every
     * threshold, the result is (TIER_NONE, 0).
     */
    fun computeNextTierAndAmountNeeded(vipStatus: VipStatus): Pair<SnsBadgeTier, Int> {
        fun <K, V> getKey(map: Map<K, V>, value: V) =
                map.filterValues { value == it }.keys.first()

        // Only the third and fourth fields are read afterwards. The first threshold above the
        // amount is latched by its zero check.
        data class NextTierAndAmountNeededAccumulator(
            val gifterAmount: Int,
            val gifterCurrentTier: Int = 0,
            val gifterNextTierThreshold: Int = 0,
            val amountToNextTier: Int = 0,
            val counter: Int = 0
        )

        // Walk the thresholds to find the first one not yet reached and the amount still needed for it
        val (_, _, nextTier, remainingToNextTier) = vipStatus.thresholds.values.fold(
            NextTierAndAmountNeededAccumulator(vipStatus.amount),
            { (gifterAmount, gifterCurrentTier, gifterNextTierThreshold, amountToNextTier, counter), value ->
                val thresholdAmount = value.toInt()
                NextTierAndAmountNeededAccumulator(
                    gifterAmount = gifterAmount,
                    gifterCurrentTier = if (gifterAmount >= thresholdAmount) {
                        gifterCurrentTier + 1
                    } else {
                        gifterCurrentTier
                    },
                    gifterNextTierThreshold = if (gifterNextTierThreshold == 0 && gifterAmount < thresholdAmount) {
                        thresholdAmount
                    } else {
                        gifterNextTierThreshold
                    },
                    amountToNextTier = if (gifterNextTierThreshold == 0 && gifterAmount < thresholdAmount) {
                        thresholdAmount - gifterAmount

                    } else {
                        amountToNextTier
                    },
                    counter = counter + 1)
            }
        )

        // A zero next threshold means none was above the amount. Otherwise the tier key is looked
        // up by matching the threshold value.
        return if (0 != nextTier) {
            val nextTierBadgeTier = convertBadgeTier(
                getKey(vipStatus.thresholds, nextTier))
            Pair(nextTierBadgeTier, remainingToNextTier)
        } else {
            Pair(SnsBadgeTier.TIER_NONE, 0)
        }
    }

    /**
     * TIER_4 is reported as TIER_NONE, and every other tier passes through unchanged.
     */
    protected fun convertBadgeTier(tier: SnsBadgeTier): SnsBadgeTier {
        return when (tier) {
            SnsBadgeTier.TIER_4 -> SnsBadgeTier.TIER_NONE
            else -> tier
        }
    }

    fun onProgressClicked() {
        onProgressClickedSubject.onNext(Unit)
    }
}
