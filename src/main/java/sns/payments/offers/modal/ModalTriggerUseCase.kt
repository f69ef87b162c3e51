/*
 * Decides when the payment-offer modal should appear and emits the product id at that moment.
 * shouldShowModal follows the economy config and, while in-app purchase and offers are both
 * enabled, switches to modalProducts. modalProducts picks the product with a modal offer, reads
 * the last-seen time and uses calculateDelay to emit its id now, after a timer, or never.
 * dialogShown writes the current time to the preference that lastSeen reads, so the cooldown
 * counts from the last display.
 */
package sns.payments.offers.modal

import android.text.format.DateUtils
import androidx.annotation.VisibleForTesting
import com.meetme.utils.rxjava.switchIfTrueOrEmpty
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SettingsRepository
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.economy.RechargeMenuSource
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.payments.data.PaymentProductUpdatesUseCase
import sns.rxjava.log.logOnEach
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class ModalTriggerUseCase @Inject constructor(
    private val configRepository: ConfigRepository,
    private val productUpdatesFactory: PaymentProductUpdatesUseCase.Factory,
    private val rechargeMenuSource: RechargeMenuSource,
    private val settingsRepository: SettingsRepository
) {

    companion object {
        /**
         * [TAG] to use for log messages
         */
        private const val TAG = "sns-offers-modal"

        /**
         * Preference for saving off when the modal was last seen.
         *
         * @see [dialogShown]
         */
        const val PREF_MODAL_LAST_SEEN_MS = "payment-offer-modal-last-seen-time"
    }

    fun shouldShowModal(): Observable<String> {
        return configRepository
            .economyConfig
            .map {
                // Both flags must be true; distinctUntilChanged then drops repeats of the same
                // combined value.
                it.isIapEnabled && it.purchaseConfig.offersConfig.isEnabled
            }
            .distinctUntilChanged()
            .switchIfTrueOrEmpty {
                modalProducts()
            }
            .subscribeOn(Schedulers.io())
            .logOnEach(TAG, "Show modal product id")
    }

    /**
     * The write is not awaited and onErrorComplete swallows failures, so a failed save keeps the
     * older timestamp.
     */
    fun dialogShown() {
        settingsRepository.setLong(PREF_MODAL_LAST_SEEN_MS, currentTime())
            .onErrorComplete()
            .subscribe()
    }

    /**
     * singleOrNull yields empty when no product, or more than one product, carries a modal offer.
     * switchMap drops any pending timer whenever a new product list arrives.
     */
    private fun modalProducts(): Observable<String> {
        return productUpdatesFactory.create(rechargeMenuSource)
            .paymentProductUpdates()
            .filterValue()
            .switchMap { products ->
                products.filter { it.offer?.modal != null }
                    .singleOrNull()
                    ?.run {
                        // offer!! holds here because the filter kept only products whose offer has
                        // a modal.
                        if (purchasable) {
                            lastSeen()
                                .switchMap { lastSeenTimestamp ->
                                    calculateDelay(
                                        lastSeenTimestamp,
                                        offer!!.showingCooldownTimeMs,
                                        purchasableUntilMs,
                                        offer!!.minimumExpiryTimeLeftMs
                                    ).let { delayMs ->
                                        when {
                                            // Example: a delay of 1500 emits the id once, 1500 ms
                                            // later, unless a newer product list or last-seen
                                            // value switches away first.
                                            delayMs > 0L -> {
                                                Observable.timer(delayMs, TimeUnit.MILLISECONDS)
                                                    .map { this.id }
                                            }
                                            delayMs == 0L -> {
                                                Observable.just(this.id)
                                            }
                                            else -> {
                                                /**
                                                 * Negative mean we won't show
                                                 */
                                                Observable.empty<String>()
                                            }
                                        }
                                    }
                                }
                        } else {
                            Observable.empty<String>()
                        }
                    }
                    ?: Observable.empty<String>()
            }
    }

    /**
     * A missing preference becomes 0, so the cooldown end equals the cooldown itself and has
     * normally long passed, which shows the modal at once.
     */
    private fun lastSeen(): Observable<Long> {
        return settingsRepository.getLong(PREF_MODAL_LAST_SEEN_MS)
            .map { value -> value.orNull() ?: 0L }
            .logOnEach(TAG, "Show modal last seen") { timestamp ->
                val seconds = TimeUnit.MILLISECONDS.toSeconds(currentTime() - timestamp)
                "timestamp=$timestamp, elapsed time=${DateUtils.formatElapsedTime(seconds)}"
            }
    }

    @VisibleForTesting
    fun calculateDelay(
        lastTimeShown: Long,
        cooldown: Long,
        purchasableUntilMs: Long?,
        minExpirationTimeMs: Long
    ): Long {
        // Example: current=1000, purchasableUntilMs=5000, minExpirationTimeMs=1000 gives a limit
        // of 4000. With lastTimeShown=500 and cooldown=2000 the cooldown ends at 2500, so the
        // delay is 1500. A null purchasableUntilMs uses Long.MAX_VALUE minus the minimum.
        return currentTime().let { current ->
            /**
             * Latest time at which the offer may still be shown, keeping the minimum expiry time left.
             */
            val purchasableDurationMs = (purchasableUntilMs ?: Long.MAX_VALUE) - minExpirationTimeMs
            when {
                // At or past the limit, too little purchase time would remain, so -1 means never
                // show.
                current >= purchasableDurationMs -> {
                    /**
                     * We're in the realm of the time at which we wouldn't reasonably allow anyone to
                     * purchase
                     */
                    -1L
                }
                else -> {
                    /**
                     * If cool-down has been reached, we're in a good place to show this
                     */
                    val cooldownEndMs = lastTimeShown + cooldown
                    when {
                        // Strict comparison: a cooldown ending exactly now goes to the next
                        // branch, which also returns 0 when that time is before the limit.
                        cooldownEndMs < current -> {
                            /**
                             * Cooldown end has past, show modal immediately
                             */
                            0L
                        }

                        // A cooldown ending at or after the limit returns -1, because the timer
                        // would fire too late to leave the minimum expiry time.
                        cooldownEndMs < purchasableDurationMs -> {
                            /**
                             * Show the modal once the cooldown ends, still before the offer expires
                             */
                            cooldownEndMs - current
                        }

                        else -> {
                            /**
                             * Otherwise, cooldown ends after the purchasable window; meaning we
                             * shouldn't show
                             */
                            -1L
                        }
                    }
                }
            }
        }
    }

    /**
     * Reading time from the computation scheduler keeps it on the same clock as Observable.timer's
     * default scheduler, and RxJavaPlugins can replace both in tests.
     */
    private fun currentTime(): Long = Schedulers.computation().now(TimeUnit.MILLISECONDS)
}
