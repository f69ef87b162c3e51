/*
 * Gives the base countdown view two pieces: a view model that decides when ticks are emitted for a
 * given period, and a formatter that turns a time in milliseconds into display text. Ticks come
 * once a minute until the period is within its last hour, then once a second for that hour.
 */
package sns.vip.progress

import android.content.Context
import android.util.AttributeSet
import io.wondrous.sns.countdown.SnsCountDownView
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads
import io.reactivex.Observable

class SnsVipProgressCountdownView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet,
    defStyle: Int = 0
) : SnsCountDownView(context, attrSet, defStyle) {

    private val formatter = VipProgressRemainingTimeFormatter(context)

    private val countdownViewModel = VipProgressCountdownViewModel()

    /**
     * Always returns the single view model built with this view, so every call sees the same tick
     * schedule.
     */
    override val viewModel: CountDownViewModel get() = countdownViewModel

    override fun format(time: Long): CharSequence = formatter.format(time)

    class VipProgressCountdownViewModel : CountDownViewModel {
        override fun tick(periodMs: Long): Observable<Long> {
            // Tick every minute until the last hour, then every second
            val minuteTicks = if (TimeUnit.MILLISECONDS.toMinutes(periodMs) > 59) {
                // Counts only the minutes beyond the last hour: for a 3 h period this gives 120,
                // so 121 minute ticks (at 0 through 120 minutes) come before the per-second phase.
                val minutes = TimeUnit.MILLISECONDS.toMinutes(periodMs - TimeUnit.HOURS.toMillis(1))
                Observable.interval(0, 1, TimeUnit.MINUTES)
                    .take(minutes + 1)
            } else {
                Observable.empty<Long>()
            }

            val seconds = TimeUnit.HOURS.toSeconds(1)
            // Concat subscribes to the second ticks only after the minute ticks complete, so their
            // counter restarts at 0; that phase always emits 3601 ticks, one more than the seconds
            // in an hour.
            return Observable.concat(
                minuteTicks,
                Observable.interval(0, 1, TimeUnit.SECONDS).take(seconds + 1)
            )
        }
    }
}
