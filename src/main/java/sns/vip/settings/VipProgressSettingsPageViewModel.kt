/*
 * Turns the base class's VIP config, tier and status streams into what the VIP settings page
 * shows. If the config disables the VIP UI, the tier streams emit nothing, so every stream built
 * on them stays silent. A user with a VIP tier gets tier progress, badge text, day counts and an
 * optional expiry date. A user with TIER_NONE instead gets progress toward TIER_1, but only while
 * showProgress is true. Each stream is rebuilt through switchMap whenever its gating flag or the
 * tier changes.
 */
package sns.vip.settings

import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsBadgeTier.TIER_1
import io.wondrous.sns.data.model.SnsBadgeTier.TIER_2
import io.wondrous.sns.data.model.SnsBadgeTier.TIER_3
import io.wondrous.sns.data.model.SnsBadgeTier.TIER_NONE
import io.wondrous.sns.inventory.UserVipTierUseCase
import java.util.Date
import javax.inject.Inject
import kotlin.math.max
import sns.vip.data.VipViewType
import sns.vip.progress.VipProgressViewModel
import sns.vip.res.R
import io.wondrous.sns.util.SnsClock
import io.reactivex.Observable

class VipProgressSettingsPageViewModel @Inject constructor(
    configRepository: ConfigRepository,
    inventoryRepository: InventoryRepository,
    userVipTierUseCase: UserVipTierUseCase,
    override val clock: SnsClock,
    viewType: VipViewType
) : VipProgressViewModel(
    configRepository,
    inventoryRepository,
    userVipTierUseCase,
    clock,
    viewType
) {

    /**
     * One snapshot for the VIP progress view; vipBadgeInfoStringResource is 0 when the tier has no
     * matching text.
     */
    data class VipProgressData(
        val progressTiers: Set<SnsBadgeTier>,
        val percentCompletion: Float,
        val vipBadgeInfoStringResource: Int
    )

    data class NonVipProgress(
        val percentComplete: Float,
        val progressEndRange: Int,
        val amountNeeded: Int
    )

    private val vipUiDisabled = vipConfig.map { it.uiDisabled }

    val userTier: Observable<SnsBadgeTier> = vipUiDisabled
        .switchMap {
            if (it) Observable.empty()
            else userVipTier
        }

    val vipUserTier: Observable<SnsBadgeTier> = vipUiDisabled
        .switchMap {
            if (it) {
                Observable.empty()
            } else {
                // Only real VIP tiers pass. replay(1).refCount() shares one upstream among all
                // subscribers and gives late subscribers the latest tier.
                userVipTier.filter { tier -> tier != TIER_NONE }.replay(1).refCount()
            }
        }

    private val vipProgressTiers = vipUserTier.switchMap { progressTiers }

    private val vipProgressCompletion = vipUserTier.switchMap { progressCompletion }

    // Badge info text depends on the tier and on whether the regular badge text is shown
    private val vipBadgeInfoStringResource: Observable<Int> = showProgress
        .switchMap { show ->
            if (show) {
                // Emits again when either the tier or showRegularBadgeText changes. TIER_3 picks
                // the black-badge text, TIER_1 and TIER_2 share the green/purple text, and any
                // other tier maps to 0.
                Observable.combineLatest(
                    vipUserTier,
                    vipConfig.map { it.showRegularBadgeText }
                ) { tier, showRegularBadgeText ->
                    when (tier) {
                        TIER_3 ->
                            if (showRegularBadgeText) R.string.sns_vip_black_vip_badge_info_removal_enabled
                            else R.string.sns_vip_black_vip_badge_info_removal_disabled
                        TIER_2, TIER_1 ->
                            if (showRegularBadgeText) R.string.sns_vip_green_purple_vip_badge_info_removal_enabled
                            else R.string.sns_vip_green_purple_vip_badge_info_removal_disabled
                        else -> 0
                    }
                }
            } else {
                Observable.empty()
            }
        }

    /**
     * combineLatest waits until all three sources have emitted, so no data appears while
     * showProgress is false and the badge string stream is empty.
     */
    val vipProgressData: Observable<VipProgressData> =
        Observable.combineLatest(
            vipProgressTiers,
            vipProgressCompletion,
            vipBadgeInfoStringResource
        ) { tiers, progressCompletion, stringResource ->
            VipProgressData(tiers, progressCompletion, stringResource)
        }

    val vipProgressDaysRemaining = vipUserTier.switchMap { progressDaysRemaining }

    val vipProgressCountDownTimestamp = vipUserTier.switchMap { progressCountDownTimestamp }

    private val showUntilDateInBanner = vipConfig.map { it.showExpirationInBanner }

    /**
     * Statuses without an expiration are dropped before the map, so the !! below cannot fail.
     */
    private val vipUntilDate: Observable<Long> = vipStatusSuccess
        .filter { it.vipBadgeExpiration != null }
        .map { it.vipBadgeExpiration!!.expirationMillis }

    val progressUntilDate: Observable<Date> =
        showUntilDateInBanner
            .switchMap { showExpirationDate ->
                if (showExpirationDate == true) {
                    vipUntilDate.map { expirationDateMillis ->
                        Date(expirationDateMillis)
                    }
                } else Observable.empty()
            }

    /**
     * The tier value itself is unused; it only gates the stream on the user having a VIP tier. A
     * failed status becomes Pair(TIER_NONE, 0) instead of an error.
     */
    val vipNextTierAndAmountNeeded: Observable<Pair<SnsBadgeTier, Int>> = vipUserTier

        .switchMap {
            showProgress.switchMap { isEnabled ->
                if (isEnabled == true) {
                    vipStatus.map { result ->
                        if (result.isSuccess) {
                            computeNextTierAndAmountNeeded(result.data)
                        } else {
                            Pair(TIER_NONE, 0)
                        }
                    }
                } else {
                    Observable.empty()
                }
            }
        }

    /**
     * Only TIER_NONE passes, so the non-VIP streams below emit only for users without VIP. The
     * replay shares one subscription among them.
     */
    private val showNonVipProgress =
        showProgress.switchMap { if (it) userVipTier else Observable.empty() }
            .filter { it == TIER_NONE }
            .replay(1).refCount()

    /**
     * The non-VIP values are measured against the TIER_1 threshold, so statuses without it are
     * skipped.
     */
    private val vipStatusTier1ThresholdPopulated = vipStatusSuccess
        .filter { vipStatus ->
            vipStatus.thresholds[TIER_1] != null
        }

    private val nonVipPercentComplete = showNonVipProgress
        .switchMap {
            vipStatusTier1ThresholdPopulated.map { vipStatus ->
                vipStatus.nonVipProgress()
            }
        }

    private val nonVipProgressEndRange: Observable<Int> = showNonVipProgress
        .switchMap {
            vipStatusTier1ThresholdPopulated.map { vipStatus ->
                vipStatus.thresholds[TIER_1]
            }
        }

    /**
     * The result is clamped at zero. For example, a threshold of 500 and an amount of 320 give
     * 180, while an amount of 600 gives 0 rather than -100.
     */
    private val nonVipAmountNeeded = showNonVipProgress
        .switchMap {
            vipStatusTier1ThresholdPopulated.map { vipStatus ->
                max(0, vipStatus.thresholds[TIER_1]!! - vipStatus.amount)
            }
        }

    /**
     * This emits only once all three non-VIP parts have emitted at least once.
     */
    val nonVipProgressData =
        Observable.combineLatest(
            nonVipPercentComplete,
            nonVipProgressEndRange,
            nonVipAmountNeeded
        ) { percentComplete, endRange, amountNeeded ->
            NonVipProgress(percentComplete, endRange, amountNeeded)
        }

    val nonVipDaysRemaining = showNonVipProgress.switchMap { progressDaysRemaining }

    val nonVipProgressCountDownTimestamp =
        showNonVipProgress
            .switchMap { progressCountDownTimestamp }
            .replay(1)
            .refCount()

    /**
     * Emits true first, then false for every tier emission. It stays true if userVipTier never
     * emits.
     */
    val isLoading =
        userVipTier
            .map { false }
            .startWith(true)
}
