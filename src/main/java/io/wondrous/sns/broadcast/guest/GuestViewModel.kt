package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast

const val NO_INDEX = -1

/**
 * Only Loading and Broadcasting hold guest data; every other state gives null.
 */
internal fun GuestContentStatus.getActiveGuest() =
    when (this) {
        is GuestContentStatus.Loading -> guestData
        is GuestContentStatus.Broadcasting -> guestData
        else -> null
    }

internal fun GuestContentStatus.getPosition() =
    when (this) {
        is GuestContentStatus.Loading -> guestData.position
        is GuestContentStatus.Broadcasting -> guestData.position
        is GuestContentStatus.Empty -> position
        is GuestContentStatus.ActiveBroadcastEnded -> position
    }

internal fun GuestContentStatus.getActiveGuestTmgId() =
    when (this) {
        is GuestContentStatus.Loading -> guestData.videoViewer.userDetails.tmgUserId
        is GuestContentStatus.Broadcasting -> guestData.videoViewer.userDetails.tmgUserId
        else -> null
    }

/**
 * A null broadcast or client id gives NO_INDEX. The Long-to-Int step keeps the low 32 bits, e.g.
 * 4294967297 becomes 1.
 */
internal val SnsVideoGuestBroadcast?.streamUid: Int get() = this?.streamClientId?.toLong()?.toInt() ?: NO_INDEX

internal val GuestContentStatus.streamUid: Int
    get() = when (this) {
        is GuestContentStatus.Loading -> guestData.streamUid
        is GuestContentStatus.Broadcasting -> guestData.streamUid
        is GuestContentStatus.ActiveBroadcastEnded -> streamUid
        is GuestContentStatus.Empty -> streamUid
    }
