/*
 * Emits refresh triggers on a timer whose first delay can be reset for each loaded ad. configure
 * pushes a new interval in milliseconds into a subject. Both trigger and countdown then switch to
 * that interval and drop the previous timer. Before any configure call, both start from
 * defaultInterval seconds.
 */
package com.lantabex.ads.mediator.internal

import com.lantabex.ads.mediator.TmgAdResponse
import com.lantabex.ads.mediator.refreshOverride
import com.lantabex.ads.utils.toUnit
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS

/**
 * A timer refresh strategy allows refreshing when a calculated interval has passed.
 */
internal class TimerRefreshStrategy(private val defaultInterval: Long) : RefreshStrategy() {
    private var intervalSubject: PublishSubject<Long> = PublishSubject.create()

    companion object {
        const val NAME = "timer"
    }

    override fun configure(response: TmgAdResponse) {
        val responseOverride = response.refreshOverride
        // Intervals are given in seconds and converted to milliseconds here. A response with
        // refreshOverride 30 yields 30000; a response without an override falls back to
        // defaultInterval.
        intervalSubject.onNext(((responseOverride ?: defaultInterval) * 1000L))
    }

    /**
     * switchMap restarts timing on each new interval. The first trigger fires after that interval,
     * then repeats every defaultInterval seconds.
     */
    override val trigger: Observable<Unit> = intervalSubject.startWith(defaultInterval * 1000L)
        .switchMap { interval -> Observable.interval(interval, MILLISECONDS).take(1L).concatWith(Observable.interval(defaultInterval, SECONDS)) }
        .toUnit()


    override val countdown: Observable<Long>
        get() = intervalSubject.startWith(defaultInterval * 1000L)
            .switchMap { interval ->
                val ticks = Observable.interval(1L, SECONDS)
                val timer = Observable.rangeLong(0L, MILLISECONDS.toSeconds(interval))
                // Counts down once per second in whole seconds, reported in milliseconds, and then
                // this inner stream ends. For 3000 ms it emits 3000, 2000 and 1000, one second
                // apart. Seconds are truncated, so 2500 ms gives only 2000 and 1000, and an
                // interval under one second emits nothing.
                return@switchMap Observable.zip(ticks, timer, BiFunction<Long, Long, Long> { _, time -> SECONDS.toMillis(MILLISECONDS.toSeconds(interval) - time) })
            }
}
