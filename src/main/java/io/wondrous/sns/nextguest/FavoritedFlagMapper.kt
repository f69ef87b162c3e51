/*
 * Reads isFavorited from a next-guest client status and returns that flag as-is.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.NextGuestClientStatus

private object FavoritedFlagMapper : (NextGuestClientStatus) -> Boolean {
    override fun invoke(status: NextGuestClientStatus): Boolean {
        return status.isFavorited
    }
}
