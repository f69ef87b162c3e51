/*
 * Parcelable argument bundle carrying the identifier of an ended broadcast.
 */
package io.wondrous.sns.broadcast.end

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BroadcastEndArgs(val broadcastId: String) : Parcelable
