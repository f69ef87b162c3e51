package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast

/**
 * The stream uid of a guest broadcast: its stream client id as a number, or NO_INDEX without one.
 */
fun SnsVideoGuestBroadcast?.getStreamUid(): Int = streamUid
