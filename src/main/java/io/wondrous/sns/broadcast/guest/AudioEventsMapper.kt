/*
 * Turns video events into a stream of speaker volume indications, using the update interval and
 * smooth factor from the audio config with voice activity reporting turned on.
 */
package io.wondrous.sns.broadcast.guest

import com.meetme.broadcast.event.AudioVolumeEvent
import io.wondrous.sns.broadcast.video.RxVideoEvents
import io.wondrous.sns.data.config.AudioVolumeIndicationConfig
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

internal class AudioEventsMapper(private val config: AudioVolumeIndicationConfig) : Function1<RxVideoEvents, Observable<AudioVolumeEvent>> {

    override fun invoke(events: RxVideoEvents): Observable<AudioVolumeEvent> {
        // Only the first indication in each 100 ms window passes, and when downstream lags only
        // the latest is kept before converting back to an Observable.
        return events.speakerVolumeIndications(
                updateInterval = config.updateInterval,
                smoothFactor = config.smoothFactor,
                isReportVad = true)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .toObservable()
    }
}
