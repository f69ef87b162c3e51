/*
 * Countdown view that shows the remaining time as hours:minutes:seconds and ticks once per second.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet
import io.wondrous.sns.countdown.SnsCountDownView
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

class SnsLightningDealTimerView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet,
    defStyle: Int = sns.payments.recharge.R.attr.snsLightningDealTimerStyle
) : SnsCountDownView(context, attrSet, defStyle) {

    /**
     * For example, 3,723,000 ms is 3723 s: 1 h, then 62 % 60 = 2 min and 3723 % 60 = 3 s, giving
     * 01:02:03; hours are not wrapped.
     */
    override fun format(time: Long): CharSequence {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(time)
        val hours = TimeUnit.SECONDS.toHours(seconds)
        val minutes = TimeUnit.SECONDS.toMinutes(seconds) % TimeUnit.HOURS.toMinutes(1)
        val restSeconds = seconds % TimeUnit.MINUTES.toSeconds(1)

        return "%02d:%02d:%02d".format(
            hours,
            minutes,
            restSeconds
        )
    }

    override val viewModel: CountDownViewModel
        get() = object : CountDownViewModel {
            // Emits 0, 1, 2 and so on, starting immediately and then once every second; periodMs
            // is ignored.
            override fun tick(periodMs: Long): Observable<Long> {
                return Observable.interval(0, 1, TimeUnit.SECONDS)
            }
        }
}
