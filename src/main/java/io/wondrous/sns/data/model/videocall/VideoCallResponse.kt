/*
 * Parcelable data class carrying a video call's channel name, caller and callee IDs, call state,
 * and remote and local user numbers.
 */
package io.wondrous.sns.data.model.videocall

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VideoCallResponse(
    val channelName: String,
    val callerId: String,
    val calleeId: String,
    val state: VideoCallState,
    val remoteUserId: Int,
    val localUserId: Int
) : Parcelable
