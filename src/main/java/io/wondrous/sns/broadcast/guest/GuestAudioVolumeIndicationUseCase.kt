/*
 * Works out the audio volume indicator for multi-guest broadcasts: whether it is switched on, each
 * speaker's share of the total volume, and the loudest speaker's uid. Set isBroadcaster before the
 * enabled stream emits, because each config emission reads it at map time.
 */
package io.wondrous.sns.broadcast.guest

import com.meetme.broadcast.event.AudioVolumeEvent
import com.meetme.broadcast.event.SpeakerVolume
import io.reactivex.Observable
import io.reactivex.functions.Function as RxFunction
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.data.config.MultiGuestConfig
import javax.inject.Inject

class GuestAudioVolumeIndicationUseCase @Inject constructor() {

    internal var isBroadcaster: Boolean = false

    internal fun isAudioVolumeIndicationEnabled(
        guestBroadcastMode: Observable<BroadcastMode>,
        multiGuestConfig: Observable<MultiGuestConfig>
    ): Observable<Boolean> =
        guestBroadcastMode.switchMap { mode ->
            multiGuestConfig
                .map { it.audioVolumeIndicationConfig }
                .map { config ->
                    mode is BroadcastMode.MultiGuest &&
                        ((isBroadcaster && config.streamerEnabled) ||
                            !isBroadcaster && config.viewerEnabled)
                }
        }

    internal val mapSpeakerRatios: RxFunction<AudioVolumeEvent, Map<Int, Float>> = RxFunction { event ->
        val uidVolumesList: Iterable<SpeakerVolume> = event.speakers
        uidVolumesList
            .associate { user ->
                val ratio: Float = if (event.totalVolume > 0) {
                    user.volume.toFloat() / event.totalVolume
                } else {
                    0f
                }
                user.uid to ratio
            }
    }

    internal val mapLoudestSpeaker: RxFunction<AudioVolumeEvent, Int> = RxFunction { event ->
        // Only speakers that are actually producing sound are considered
        val isLoudestUserId = event.speakers.filter { it.volume > 0 }
            .maxByOrNull { it.volume }?.uid
        // -1 is returned when no speaker has a volume above zero, and also when the list is empty.
        isLoudestUserId ?: -1
    }
}
