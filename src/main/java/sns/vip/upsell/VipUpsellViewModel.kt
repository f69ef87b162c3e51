/*
 * Drives the VIP upsell screen. It builds on the progress view model's config, tier and status
 * streams to work out the next tier, the amount still needed and the notification config. These
 * combine into one ScreenData stream, whose first emission ends the loading state. UI callbacks
 * push into publish subjects. Buy-currency and info clicks are throttled to one per second and
 * exposed as navigation streams. Shown, dismiss and buy clicks are paired with the latest next
 * tier and sent to the logger.
 */
package sns.vip.upsell

import androidx.annotation.DrawableRes
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.inventory.UserVipTierUseCase
import io.wondrous.sns.logger.SnsLogger
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.vip.data.VipViewType
import sns.vip.data.configs.VipNotificationConfig
import sns.vip.data.configs.VipUnlockable
import sns.vip.data.events.VipUpsellTrackEvent
import sns.vip.progress.VipProgressViewModel
import sns.vip.res.R
import sns.vip.utils.getVipSettingsHeader
import io.wondrous.sns.util.SnsClock
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class VipUpsellViewModel @Inject constructor(
    configRepository: ConfigRepository,
    inventoryRepository: InventoryRepository,
    userVipTierUseCase: UserVipTierUseCase,
    override val clock: SnsClock,
    viewType: VipViewType,
    private val logger: SnsLogger
) : VipProgressViewModel(configRepository, inventoryRepository, userVipTierUseCase, clock, viewType) {

    /**
     * replay(1).refCount() lets navigateToInfo and screenData share one upstream subscription and
     * hands the last config to late subscribers, so a click after loading still finds a link.
     */
    private val vipNotificationConfig: Observable<VipNotificationConfig> = configRepository.liveConfig
        .map { it.vipNotificationConfig }
        .subscribeOn(Schedulers.io()).replay(1).refCount()
    private val buyCurrencyClickedSubject = PublishSubject.create<RechargeMenuSource>()
    private val infoUrlClickedSubject = PublishSubject.create<Unit>()
    private val shownSubject = PublishSubject.create<Unit>()
    private val dismissSubject = PublishSubject.create<Unit>()

    val navigateToBuyCurrency: Observable<RechargeMenuSource> = buyCurrencyClickedSubject
        .throttleFirst(1, TimeUnit.SECONDS)

    /**
     * withLatestFrom drops any click that arrives before a non-null link has been seen, so clicks
     * during loading, or with a config lacking a link, navigate nowhere.
     */
    val navigateToInfo: Observable<String> = infoUrlClickedSubject
        .throttleFirst(1, TimeUnit.SECONDS)
        .withLatestFrom(vipNotificationConfig
            .filter { it.vipInfoLink != null }
            .map { it.vipInfoLink }
        ) { _, link -> link }

    // The tier the user would reach next; nothing is emitted while the VIP UI is disabled
    private val nextBadgeTier: Observable<SnsBadgeTier> = vipConfig.switchMap { vipConfig ->
        if (vipConfig.uiDisabled) {
            Observable.empty()
        } else {
            // TIER_NONE maps to TIER_1 and TIER_1 to TIER_2. Every other tier, including TIER_3
            // itself, maps to TIER_3.
            userVipTier.map { tier ->
                when (tier) {
                    SnsBadgeTier.TIER_NONE -> SnsBadgeTier.TIER_1
                    SnsBadgeTier.TIER_1 -> SnsBadgeTier.TIER_2
                    else -> SnsBadgeTier.TIER_3
                }
            }
        }
    }.replay(1).refCount()

    /**
     * A failed status yields 0. A successful one takes the second element of the pair computed
     * from its data.
     */
    private val amountToNextTier: Observable<Int> = vipStatus.map { result ->
        if (result.isSuccess) {
            computeNextTierAndAmountNeeded(result.data).second
        } else {
            0
        }
    }

    /**
     * combineLatest waits for all four sources. Since nextBadgeTier emits nothing while the UI is
     * disabled, screenData never emits then and isLoading stays true.
     */
    val screenData: Observable<ScreenData> = Observable.combineLatest(
        nextBadgeTier,
        progressCompletionForNextTier,
        amountToNextTier,
        vipNotificationConfig,
        { tier, progress, amountLeft, config ->
            ScreenData(tier, progress, amountLeft, config.unlockableOrder, config.vipInfoLink)
        }
    )

    val isLoading: Observable<Boolean> = screenData
        .map { false }
        .startWith(true)

    init {
        // Each tracking stream ignores events that come before nextBadgeTier has emitted, so an
        // early onShown is not logged.
        disposables += shownSubject.withLatestFrom(
            nextBadgeTier
        ) { _, tier ->
            val trackingData = VipUpsellTrackEvent.VipUpsellOpenedTrackEvent(tier)
            logger.track(trackingData, trackingData.trackingBundle)
        }.subscribe()
        disposables += dismissSubject.withLatestFrom(
            nextBadgeTier
        ) { _, tier ->
            val trackingData = VipUpsellTrackEvent.VipUpsellClosedTrackEvent(tier)
            logger.track(trackingData, trackingData.trackingBundle)
        }.subscribe()
        disposables += buyCurrencyClickedSubject.withLatestFrom(
            nextBadgeTier
        ) { _, tier ->
            val trackingData = VipUpsellTrackEvent.VipUpsellBuyCurrencyClickedTrackEvent(tier)
            logger.track(trackingData, trackingData.trackingBundle)
        }.subscribe()
    }

    fun onBuyCurrencyClicked() {
        buyCurrencyClickedSubject.onNext(RechargeMenuSource.VIP_UPSELL_MODAL)
    }

    fun onDismiss() {
        dismissSubject.onNext(Unit)
    }

    fun onInfoUrlClicked() {
        infoUrlClickedSubject.onNext(Unit)
    }

    fun onShown() {
        shownSubject.onNext(Unit)
    }

    data class ScreenData(
        val nextTier: SnsBadgeTier,
        val percentComplete: Float,
        val amountToNextTier: Int,
        val unlockables: List<VipUnlockable>,
        private val infoLink: String?
    ) {
        @DrawableRes
        val headerBgImage: Int

        val isVip: Boolean
        val isInfoLink: Boolean

        init {
            // A next tier of TIER_1 can only come from TIER_NONE, so any other next tier means the
            // user already holds a tier.
            isVip = nextTier != SnsBadgeTier.TIER_1
            // The info link is offered only to users without a tier, and only when the config
            // supplies one.
            isInfoLink = infoLink != null && !isVip
            headerBgImage = if (isVip) {
                nextTier.getVipSettingsHeader()
            } else {
                R.drawable.sns_vip_non_vip_header
            }
        }
    }
}
