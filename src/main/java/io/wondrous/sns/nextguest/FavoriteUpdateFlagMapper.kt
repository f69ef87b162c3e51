/*
 * Turns a personal favorite-updated realtime message into its isFavorite flag, passing the boolean
 * through unchanged.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.realtime.NextGuestFavoriteUpdatedPersonalMessage

private object FavoriteUpdateFlagMapper : (NextGuestFavoriteUpdatedPersonalMessage) -> Boolean {
    override fun invoke(message: NextGuestFavoriteUpdatedPersonalMessage): Boolean {
        return message.isFavorite
    }
}
