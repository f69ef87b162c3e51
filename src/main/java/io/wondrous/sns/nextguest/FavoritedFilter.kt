/*
 * Acts as a predicate that is true only when the client status reports isFavorited.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.NextGuestClientStatus

import kotlin.jvm.functions.Function1

internal object FavoritedFilter : Function1<NextGuestClientStatus, Boolean> {

    override fun invoke(it: NextGuestClientStatus): Boolean {
        return it.isFavorited
    }
}
