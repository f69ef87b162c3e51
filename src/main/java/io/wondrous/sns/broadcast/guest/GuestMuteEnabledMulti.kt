/*
 * Reads whether the streamer may mute guests from a multi-guest config.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.config.MultiGuestConfig

internal object GuestMuteEnabledMulti : Function1<MultiGuestConfig, Boolean> {

    override fun invoke(it: MultiGuestConfig) = it.muteGuest.streamerEnabled
}
