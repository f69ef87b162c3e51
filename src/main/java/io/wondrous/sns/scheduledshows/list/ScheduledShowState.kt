package io.wondrous.sns.scheduledshows.list

import android.os.Parcelable
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow
import kotlinx.parcelize.Parcelize

/**
 * A scheduled show as the current user sees it: whether they subscribed to it and whether its
 * streamer is one of their favorites.
 */
@Parcelize
data class ScheduledShowState(
    val show: ScheduledShow,
    val isSubscribed: Boolean,
    val isStreamerFavorite: Boolean
) : Parcelable
