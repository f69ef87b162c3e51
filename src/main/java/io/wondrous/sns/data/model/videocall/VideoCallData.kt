package io.wondrous.sns.data.model.videocall

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A video call as the repository hands it out: the channel, the two users and their stream client
 * ids (local is the current user's, remote the other party's), the token that lets the current
 * user join the channel, the caller's public key and the shared secret of the call, if any.
 */
@Parcelize
data class VideoCallData(
    val channelName: String,
    val callerId: String,
    val calleeId: String,
    val state: VideoCallState,
    val remoteUserId: Int,
    val localUserId: Int,
    val token: String? = null,
    val tokenExpiration: Long? = null,
    val publicKey: String? = null,
    val sharedSecret: SharedSecret? = null
) : Parcelable
