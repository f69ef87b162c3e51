/*
 * Reads the location display flag from a live config.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.config.LiveConfig

internal object LocationDisplayFlag : (LiveConfig) -> Boolean {
    override fun invoke(it: LiveConfig): Boolean {
        return it.isLocationDisplayEnabled
    }
}
