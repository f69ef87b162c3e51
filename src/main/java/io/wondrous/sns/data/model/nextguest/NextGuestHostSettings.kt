package io.wondrous.sns.data.model.nextguest

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The settings a streamer gives a next guest game: the round time (seconds) and who may come back,
 * each with whether the streamer can change it.
 */
@Parcelize
data class NextGuestHostSettings(
    var roundTimeEnabled: Boolean = false,
    var roundTimeInSec: Int = 90,
    var allowRepeatsEnabled: Boolean = false,
    var allowRepeats: String = NextGuestAllowRepeats.ALL.apiValue
) : Parcelable
