/*
 * Decides when to show or hide the gift menu's recharge tooltip for payment offers. tooltipRequest
 * combines the offer list with the last times the tooltip was shown in the stream and in the
 * product menu, and turns each combination into a show or hide request. calculateDelay works out
 * the wait from those timestamps. onTooltipShown writes the current time into both timestamps, and
 * the cooldowns are measured from them.
 */
package sns.payments.offers.tooltips

import io.wondrous.sns.data.model.payments.PaymentOffer
import io.wondrous.sns.data.model.payments.TooltipInfo
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max
import sns.live.economy.GiftMenuTooltipExtension
import sns.live.ext.tooltip.TooltipRequest
import sns.rxjava.log.logOnEach
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class RechargeButtonTooltipExtension @Inject constructor(
    private val useCase: OfferTooltipProductsUseCase
) : GiftMenuTooltipExtension() {

    companion object {
        private const val TOOLTIP_ID = "economy-gift-menu-tooltip"
    }

    /**
     * Example: cooldownMs 10000, now 100000 and menuTimeStamp 95000 give delay 5000. With
     * streamTimeStamp 98000 and autoDismissMs 5000, 103000 > now, so the first branch keeps 5000.
     * Outside that branch the result is never below showDelayMs.
     */
    private fun calculateDelay(tooltipInfo: TooltipInfo, streamTimeStamp: Long, menuTimeStamp: Long): Long {
        // This is the same clock that onTooltipShown uses, so stored and current times compare
        // directly.
        val now = Schedulers.computation().now(TimeUnit.MILLISECONDS)
        // calculate delay needed to show tooltip according to last time offer or product menu viewed.
        // 0 if we can show it immediately
        var delay = tooltipInfo.cooldownMs - (now - menuTimeStamp)
        val streamShowDelay = tooltipInfo.cooldownMs - (now - streamTimeStamp)

        if (streamTimeStamp + tooltipInfo.autoDismissMs > now) { // means tooltip could still be visible
            delay = if (delay < 0) 0 else delay
        } else {
            if (streamShowDelay > 0) {
                delay = max(streamShowDelay, tooltipInfo.showDelayMs)
            } else {
                delay = max(delay, tooltipInfo.showDelayMs)
            }
        }
        return delay
    }

    override fun onTooltipShown(id: String) {
        val now = Schedulers.computation().now(TimeUnit.MILLISECONDS)
        useCase.updateLastTimeProductMenuOfferShownMs(now)
        useCase.updateLastTimeStreamOfferShownMs(now)
    }

    override fun tooltipRequest(): io.reactivex.Observable<TooltipRequest> {
        return Observable.combineLatest(
            useCase.offerUpdates,
            useCase.lastTimeStreamOfferShownMs(),
            useCase.lastTimeProductMenuOfferShownMs()
        ) { promotions: List<PaymentOffer>, stream: Long, menu: Long -> Triple(promotions, stream, menu) }
            .logOnEach("sns-offers", "Recharge Button Promo Updates")
            .switchMap { (promotions, streamTimeStamp, menuTimeStamp) ->
                promotions.mapNotNull { it.giftMenuTooltip }
                    .let {
                        // Zero or several offers with a tooltip fall through to the hide request
                        // below.
                        if (it.size == 1) it.first() else null
                    }
                    ?.run {
                        val tooltipData = TooltipRequest.TooltipShowRequest(
                            TOOLTIP_ID,
                            message,
                            autoDismissMs
                        )
                        val delay = calculateDelay(this, streamTimeStamp, menuTimeStamp)
                        // A positive delay waits on a timer, and switchMap drops that pending
                        // timer if any source emits first. A negative delay hides the tooltip.
                        when {
                            delay > 0 -> Observable.timer(delay, TimeUnit.MILLISECONDS).map<TooltipRequest> { tooltipData }
                            delay == 0L -> Observable.just<TooltipRequest>(tooltipData)
                            else -> Observable.just<TooltipRequest>(TooltipRequest.TooltipHideRequest(TOOLTIP_ID))
                        }
                    } ?: Observable.just<TooltipRequest>(TooltipRequest.TooltipHideRequest(TOOLTIP_ID))
            }
            .logOnEach("sns-offers", "Recharge Button Tooltip Request")

    }

}
