/*
 * Shows a contest countdown whose text comes from ContestRemainingTimeFormatter and whose ticks
 * come from ContestCountDownViewModel. The view model joins three interval timers one after
 * another: an optional leftover segment, a daily segment and a one-second segment. Each segment's
 * values are interval counters that restart at 0.
 */
package io.wondrous.sns.broadcast.contest.view

import android.content.Context
import android.util.AttributeSet
import io.wondrous.sns.broadcast.contest.formatter.ContestRemainingTimeFormatter
import io.wondrous.sns.countdown.SnsCountDownView
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeUnit.DAYS
import java.util.concurrent.TimeUnit.SECONDS
import sns.common.ui.R
import io.reactivex.Observable

class SnsContestCountDownView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet,
    defStyle: Int = R.attr.snsCountDownViewStyle
) : SnsCountDownView(context, attrSet, defStyle) {

    /**
     * Built once per view from the view's context and used for every tick's text.
     */
    private val formatter = ContestRemainingTimeFormatter(context)

    override fun format(time: Long): CharSequence = formatter.format(time)

    /**
     * The getter builds a new ContestCountDownViewModel on every read, so no tick state is kept
     * between reads.
     */
    override val viewModel: CountDownViewModel
        get() = ContestCountDownViewModel()

    class ContestCountDownViewModel : CountDownViewModel {

        /**
         * Continuous timer
         * Concatenates timers: if the period is longer than 24 hours it first ticks
         * for the part beyond whole days, then once a day.
         * A one second period timer covering the last 24 hours always follows.
         */
        override fun tick(periodMs: Long): Observable<Long> {
            // Example with periodMs of 2 days 3 hours: one day is taken off, leaving 1 day 3
            // hours, so singleDaysMs is 1 and singleHoursMs is 3 hours. This gives ticks at 0 h, 3
            // h and 27 h, and then the one-second segment runs until 51 h, which is the full
            // period.
            val periodToTimeUnitHours = if (TimeUnit.MILLISECONDS.toDays(periodMs) > 0)
                periodMs
                    .minus(DAYS.toMillis(1))
                    .let { remainingMillis ->
                        val singleDaysMs = TimeUnit.MILLISECONDS.toDays(remainingMillis)
                        val singleHoursMs = remainingMillis - DAYS.toMillis(singleDaysMs)
                        // A remainder of exactly whole days skips the leftover segment, so the
                        // daily ticks start at once.
                        val emitSingleHoursDuration = singleHoursMs != 0L
                        Observable.concat(
                            if (emitSingleHoursDuration) {
                                // take(2) gives a tick at 0 and one after the leftover. The
                                // segment then completes, and concat moves on to the daily
                                // segment.
                                Observable
                                    .interval(0,
                                        singleHoursMs,
                                        TimeUnit.MILLISECONDS)
                                    .take(2)
                            } else {
                                // No remainder beyond whole days, nothing to emit
                                Observable.empty()
                            },
                            Observable
                                .interval(0,
                                    1,
                                    DAYS
                                )
                                .take(singleDaysMs + 1)
                        )
                    }
            else
                Observable.empty<Long>()


            // 86400 + 1 ticks cover a full 24 hours, including the tick at 0. If the period is
            // under a day, only this segment runs, and it runs all of these ticks whatever
            // periodMs is.
            val toTimeUnitHoursToTimeUnitMinutes = // continuous timer
                Observable
                    .interval(
                        0,
                        1,
                        SECONDS
                    )
                    .take(
                        DAYS
                            .toSeconds(1) + 1
                    )

            return Observable.concat(periodToTimeUnitHours, toTimeUnitHoursToTimeUnitMinutes)
        }
    }
}
