/*
 * Takes the following flag, the second element, out of a toast and flag pair.
 */
package io.wondrous.sns.broadcast

import kotlin.Pair

internal object FavoritesFollowingFlag : (Pair<BroadcastNotificationsToast, Boolean>) -> Boolean {
    override fun invoke(it: Pair<BroadcastNotificationsToast, Boolean>): Boolean = it.second
}
