/*
 * Holds a discover category screen's arguments as a Parcelable, with parcel code generated by
 * Parcelize, so they can go in a Bundle.
 */
package io.wondrous.sns.feed2.discover

import android.os.Parcelable
import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo
import io.wondrous.sns.data.model.discover.DiscoverCardType
import kotlinx.parcelize.Parcelize

@Parcelize
data class DiscoverCategoryArgs(
    val source: String,
    val title: String,
    val correlationInfo: SnsEventCorrelationInfo,
    val fullscreenCardType: DiscoverCardType
) : Parcelable
