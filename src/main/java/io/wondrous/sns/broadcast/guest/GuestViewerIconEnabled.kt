/*
 * True only when guest gifting and the multi-guest viewer gift icon flag are both enabled.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.config.LiveConfig

internal object GuestViewerIconEnabled : Function1<LiveConfig, Boolean> {

    override fun invoke(it: LiveConfig) = it.guestStreamingConfig.isGiftingEnabled && it.multiGuestConfig.viewerGiftIconEnabled
}
