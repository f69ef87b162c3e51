/*
 * Reads the isFavorite flag of a favorite-updated personal message and returns it as a plain
 * Boolean.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.realtime.NextGuestFavoriteUpdatedPersonalMessage

import kotlin.jvm.functions.Function1

internal object FavoriteUpdateFlag : Function1<NextGuestFavoriteUpdatedPersonalMessage, Boolean> {

    override fun invoke(it: NextGuestFavoriteUpdatedPersonalMessage): Boolean = it.isFavorite
}
