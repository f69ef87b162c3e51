/*
 * Refreshes an ad based on how long its view stays viewable, emitting on the trigger subject each
 * time a full interval of visibility has passed. configure reads the refresh override and hooks
 * the view's viewability callbacks. Those callbacks post or cancel a ReloadRunnable and push the
 * remaining milliseconds into countdownRemainingSubject, which the countdown stream turns into
 * per-second values.
 */
package com.lantabex.ads.mediator.internal

import android.view.View
import com.lantabex.ads.mediator.TmgAdResponse
import com.lantabex.ads.mediator.TmgAdViewResponse
import com.lantabex.ads.mediator.refreshOverride
import com.lantabex.ads.view.onViewability
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject
import io.reactivex.Completable

internal class ViewableRefreshStrategy(private val defaultInterval: Long,
                                       internal val scheduler: Scheduler = Schedulers.computation()) : RefreshStrategy() {
    private var intervalOverride: Long? = null
    /**
     * The override or the default is taken as seconds and converted to milliseconds, so 30 gives
     * 30000. It is read fresh each time, so a later configure changes running timers too.
     */
    private val interval: Long
        get() = (intervalOverride ?: defaultInterval) * 1000

    private val subject = PublishSubject.create<Unit>()
    override val trigger: Subject<Unit> = subject

    override fun configure(response: TmgAdResponse) {
        intervalOverride = response.refreshOverride
        if (response is TmgAdViewResponse) {
            val view = response.adView
            val runnable = ReloadRunnable(view)
            var totalAttachedDuration = 0L
            var attachedDuration = 0L
            var attachedAt: Long? = null

            // Records when visibility starts. If the last visible stretch reached a full interval,
            // it reloads at once and emits 0. It then reposts the runnable for the rest of the
            // current interval: with an interval of 30000 and a total of 45000 visible, the delay
            // is 15000 ms.
            view.onViewability(onActive = {
                attachedAt = scheduler.now(TimeUnit.MILLISECONDS)

                if (attachedDuration >= interval) {
                    runnable.run()
                    attachedDuration = 0L
                    countdownRemainingSubject.onNext(0L)
                }

                val timeUntilNextInterval = interval - totalAttachedDuration % interval

                countdownRemainingSubject.onNext(timeUntilNextInterval)
                view.removeCallbacks(runnable)
                view.postDelayed(runnable, timeUntilNextInterval)
            }, onInactive ={
                countdownRemainingSubject.onNext(-1L)
                view.removeCallbacks(runnable)

                attachedAt
                        ?.let {
                            // This runs only if onActive set a start time. It stores the stretch
                            // that just ended so the next onActive can use it.
                            attachedDuration = scheduler.now(TimeUnit.MILLISECONDS) - it
                            totalAttachedDuration += attachedDuration
                        }
                attachedAt = null
            })
        }
    }

    internal inner class ReloadRunnable(private val view: View) : Runnable {
        override fun run() {
            // Emits and reposts itself every interval only while the view is shown and attached;
            // otherwise the chain stops until the next onActive.
            if (view.isShown && view.isAttachedToWindow) {
                subject.onNext(Unit)
                view.postDelayed(this, interval)
            }
        }
    }

    internal val countdownRemainingSubject = PublishSubject.create<Long>()
    override val countdown: Observable<Long> = countdownRemainingSubject
            .switchMap { remaining ->
                when {
                    // switchMap drops the previous ticker on each new value. Zero emits just 0, a
                    // negative value (sent when the view goes inactive) emits nothing, and a
                    // positive value ticks.
                    remaining == 0L -> Observable.just(0L)
                    remaining < 0L -> Observable.empty<Long>()
                    else -> {
                        val waitToTick = Observable.interval(1L, TimeUnit.SECONDS)

                        // For remaining 15000 and interval 30000, this gives 45 counts.
                        // concatWith(never) keeps the stream from completing after they run out.
                        val howManyTicks = Observable.rangeLong(1L, TimeUnit.MILLISECONDS.toSeconds(remaining + interval))
                                .concatWith(Completable.never())

                        // Each one-second tick is paired with the next count, giving remaining
                        // minus elapsed seconds, after an immediate first value of remaining.
                        Observable.zip(waitToTick, howManyTicks) { _: Long, seconds: Long ->
                            remaining - TimeUnit.SECONDS.toMillis(seconds)
                        }.startWith(remaining)
                    }
                }
            }

    companion object {
        private const val TAG = "ViewableRefresh"
        internal const val NAME = "viewable"
    }
}
