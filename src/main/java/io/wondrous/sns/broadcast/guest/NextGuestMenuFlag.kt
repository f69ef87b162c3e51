/*
 * True only when next-guest is enabled and set to show in the guest menu.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.config.NextGuestConfig

internal object NextGuestMenuFlag : (NextGuestConfig) -> Boolean {
    override fun invoke(it: NextGuestConfig): Boolean {
        return it.enabled && it.showInGuestMenu
    }
}
