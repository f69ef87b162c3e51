/*
 * Decides when to show a VIP upsell dialog for the first signed-in user and keeps per-user state
 * for it in SharedPreferences. Two sources feed showVipUpsell: a timer branch that computes once
 * whether the recheck period has passed since the stored timestamp, and inventory upsell events.
 * Each result is delayed by the configured delay, then checked against the distance to the next
 * VIP tier. A passing result is emitted only while the upsell is enabled, and emitting writes a
 * new timestamp.
 */
package sns.vip.upsell

import android.content.SharedPreferences
import com.meetme.utils.rxjava.switchIfTrue
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.inventory.UserVipTierUseCase
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.experimental.SnsInternal
import sns.vip.data.configs.VipConfig
import sns.vip.data.prefs.VipUpsellDialogAmountPreference
import sns.vip.data.prefs.VipUpsellDialogTierPreference
import sns.vip.data.prefs.VipUpsellDialogTimestampPreference
import sns.vip.utils.findNextTier
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

@SnsInternal
class VipUpsellDialogUseCase @Inject constructor(
    private val preferences: SharedPreferences,
    profileRepository: SnsProfileRepository,
    configRepository: ConfigRepository,
    private val inventoryRepository: InventoryRepository,
    private val userVipTierUseCase: UserVipTierUseCase
) {
    /**
     * Only the first user id is taken and then replayed, so every check uses that user's
     * preference keys.
     */
    private val currentUser: Observable<String> = profileRepository.currentUserId().take(1).replay(1).refCount()

    private val vipConfig: Observable<VipConfig> = configRepository.liveConfig
        .map { it.vipConfig }
        .replay(1)
        .refCount()

    /**
     * Emits only while the config also reports the upsell UI as not disabled.
     */
    private val vipUpsellEnabled: Observable<Boolean> = vipConfig
        .map { it.uiDisabled.not() }
        .switchIfTrue { vipConfig.map { it.vipUpsellConfig.enabled } }
        .replay(1)
        .refCount()

    // Emits once, after the recheck period has passed since the dialog was last shown
    private val timer: Observable<Boolean> = Observable.combineLatest(
        currentUser,
        vipConfig.map { it.vipUpsellConfig }
            .map { it.recheckPeriodInMillis }
    ) { currentUser, recheckPeriod ->
        VipUpsellDialogTimestampPreference(preferences, currentUser).let { timestamp ->
            timestamp.isSet() && (Schedulers.computation().now(TimeUnit.MILLISECONDS) - timestamp.get()) >= recheckPeriod
        }
    }
        .filter { hasTimerEmitted.not() }
        .doOnNext { hasTimerEmitted = true }
        .applyDelay()
        .take(1)
        .switchMap { amountAndTierCheck(it).take(1) }

    /**
     * Events run the check with its default of true, so only the threshold range decides, and the
     * tier and amount stored earlier are ignored.
     */
    private val event: Observable<Boolean> = inventoryRepository.vipUpsellEvents()
        .applyDelay()
        .switchMap { amountAndTierCheck().take(1) }

    /**
     * Never reset, so the timer branch passes one combined value at most, even if showVipUpsell is
     * subscribed again.
     */
    private var hasTimerEmitted = false

    /**
     * A trigger that arrives before vipUpsellEnabled has emitted is dropped. Storing the timestamp
     * here restarts the recheck period for the timer branch.
     */
    val showVipUpsell: Observable<Unit> = Observable.merge(timer, event)
        .withLatestFrom(vipUpsellEnabled) { shouldShow, enabled -> enabled && shouldShow }
        .filter { it }
        .withLatestFrom(currentUser) { _, currentUser ->
            VipUpsellDialogTimestampPreference(preferences, currentUser).set(Schedulers.computation().now(TimeUnit.MILLISECONDS))
        }
        .map { Unit }
        .subscribeOn(Schedulers.io())

    /**
     * When the flag is false, a result in range also needs the tier or the missing amount to
     * differ from the values stored at the last show.
     */
    private fun amountAndTierCheck(timerExpiredOrRealtime: Boolean = true): Observable<Boolean> {
        return Observable.combineLatest(
            currentUser,
            userVipTierUseCase.userVipTier,
            inventoryRepository.vipStatus()
        ) { currentUser, userVipTier, vipStatus ->
            val timestamp = VipUpsellDialogTierPreference(preferences, currentUser)
            val amountPref = VipUpsellDialogAmountPreference(preferences, currentUser)
            val nextTier = userVipTier.findNextTier()
            // With no next tier, this is -1 and the result is always false.
            val nextTierAmount = nextTier?.let { vipStatus.amountToTier(it) } ?: -1

            // Show only when the missing amount is within the threshold and something changed since last time
            val show = nextTier?.let {
                val maxAmount = vipStatus.upsellThresholds[it] ?: 0
                // For example, a missing amount of 40 with a threshold of 50 is in range. An
                // amount of 0, or a threshold that is absent (so 0), gives an empty range and no
                // show.
                val inRange = nextTierAmount in 1..maxAmount
                inRange &&
                        (timerExpiredOrRealtime || (timestamp.get() != userVipTier ||
                                nextTierAmount != amountPref.get()))
            } ?: false

            // Stores what was shown, so that later checks with a false flag can tell whether
            // anything has changed.
            if (show) {
                VipUpsellDialogTierPreference(preferences, currentUser).set(userVipTier)
                VipUpsellDialogAmountPreference(preferences, currentUser).set(nextTierAmount)
            }

            show
        }.subscribeOn(Schedulers.io())
    }

    // Delays each item by the configured upsell delay
    private fun <T> Observable<T>.applyDelay(): Observable<T> =
        this.withLatestFrom(vipConfig.map { it.vipUpsellConfig }) { item, config -> item to config.delayInMillis }
            .switchMap { delayPair -> Observable.just(delayPair.first).delay(delayPair.second.toLong(), TimeUnit.MILLISECONDS) }
}
