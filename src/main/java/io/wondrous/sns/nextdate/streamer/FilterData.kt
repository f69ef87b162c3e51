package io.wondrous.sns.nextdate.streamer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Mutable, parcelable set of next-date filter choices, which StreamerNextDateFilterPreference
 * saves and rebuilds field by field.
 */
@Parcelize
data class FilterData(
    var gender: String,
    var peopleCloseInAge: Boolean,
    var peopleNearMe: Boolean,
    var roundTime: Int,
    var isBlindDateEnabled: Boolean
) : Parcelable
