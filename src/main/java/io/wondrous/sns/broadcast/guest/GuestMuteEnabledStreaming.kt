/*
 * Reads whether the streamer may mute guests from a guest streaming config.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.config.GuestStreamingConfig

internal object GuestMuteEnabledStreaming : Function1<GuestStreamingConfig, Boolean> {

    override fun invoke(it: GuestStreamingConfig) = it.muteGuest.streamerEnabled
}
