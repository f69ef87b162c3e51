/*
 * Reads the gifting dismiss animation flag from a guest streaming config, for use as a plain
 * function value.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.config.GuestStreamingConfig

internal object GuestGiftingDismissAnimationEnabled : Function1<GuestStreamingConfig, Boolean> {

    override fun invoke(it: GuestStreamingConfig) = it.isGiftingDismissAnimationEnabled
}
