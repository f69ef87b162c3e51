/*
 * Turns offer updates and the stored last-shown time into show or hide requests for the gift
 * button tooltip. A show is held back until the offer's show delay has passed and, if the tooltip
 * was shown before, until its cooldown has run out. When the tooltip appears, the current time is
 * saved through the use case, which the last-shown stream reads back. Any upstream error ends the
 * stream quietly as empty instead of failing the subscriber.
 */
package sns.payments.offers.tooltips

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.model.payments.PaymentOffer
import io.wondrous.sns.data.model.payments.TooltipInfo
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max
import sns.live.chat.ChatInputTooltipExtension
import sns.live.ext.tooltip.TooltipRequest
import sns.live.ext.tooltip.TooltipRequest.TooltipHideRequest
import sns.live.ext.tooltip.TooltipRequest.TooltipShowRequest
import sns.rxjava.log.logOnEach

class GiftButtonTooltipExtension @Inject constructor(
        private val useCase: OfferTooltipProductsUseCase
) : ChatInputTooltipExtension() {

    /**
     * combineLatest emits nothing until both sources have produced a value. After that, each new
     * pair goes through switchMap, which drops any timer still pending for the previous pair, so
     * an outdated show never fires.
     */
    override fun tooltipRequest(): Observable<TooltipRequest> =
            Observable.combineLatest(
                    useCase.offerUpdates,
                    useCase.lastTimeStreamOfferShownMs(),
                    BiFunction<List<PaymentOffer>, Long, Pair<List<PaymentOffer>, Long>> { offers, lastShown -> offers to lastShown
                    })
                    .logOnEach("sns-offers", "Gift button Offer updates")
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext(Observable.empty())
                    .switchMap { (offers, lastShownMs) ->
                        // Only a single offer with an in-stream tooltip shows the tooltip
                        val request = offers
                                .mapNotNull { it.inStreamTooltip }
                                .singleOrNull()
                                ?.let { tooltipInfo ->
                                    val tooltip = TooltipShowRequest(TOOLTIP_ID, tooltipInfo.message, tooltipInfo.autoDismissMs)
                                    // If no offer carries a tooltip, or more than one does,
                                    // singleOrNull returns null and a hide request is emitted
                                    // instead.
                                    val delayMs = calculateDelay(tooltipInfo, lastShownMs)
                                    if (delayMs > 0) {
                                        Observable.timer(delayMs, TimeUnit.MILLISECONDS)
                                            .map<TooltipRequest> { tooltip }
                                    } else {
                                        Observable.just<TooltipRequest>(tooltip)
                                    }
                                }
                                ?: Observable.just<TooltipRequest>(TooltipHideRequest(TOOLTIP_ID))
                        request
                    }
                    .logOnEach("sns-offers", "Gift button Tooltip Request")

    override fun onTooltipShown(id: String) {
        if (id == TOOLTIP_ID) {
            // The computation scheduler clock is the same one calculateDelay reads, so the saved
            // timestamp and later elapsed-time checks are consistent.
            val now = Schedulers.computation().now(TimeUnit.MILLISECONDS)
            useCase.updateLastTimeStreamOfferShownMs(now)
        }
    }

    /**
     * With a cooldown of 60000, a show delay of 2000 and a last showing 45000 ms ago, the result
     * is max(15000, 2000) = 15000. With a last showing 90000 ms ago it is max(-30000, 2000) =
     * 2000. A timestamp of 0 means never shown, so only the show delay applies.
     */
    private fun calculateDelay(tooltipInfo: TooltipInfo, lastShownTimestamp: Long): Long {
        val delay: Long = if (lastShownTimestamp > 0) {
            val now = Schedulers.computation().now(TimeUnit.MILLISECONDS)
            val timePast = now - lastShownTimestamp
            max(tooltipInfo.cooldownMs - timePast, tooltipInfo.showDelayMs)
        } else {
            tooltipInfo.showDelayMs
        }

        return delay
    }


    companion object {
        private const val TOOLTIP_ID = "economy-chat-tooltip"
    }
}
