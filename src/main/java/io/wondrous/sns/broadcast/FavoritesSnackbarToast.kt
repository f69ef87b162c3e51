/*
 * Takes the toast, the first element, back out of a toast and following-flag pair.
 */
package io.wondrous.sns.broadcast

import kotlin.Pair

internal object FavoritesSnackbarToast : (Pair<BroadcastNotificationsToast, Boolean>) -> BroadcastNotificationsToast {
    override fun invoke(it: Pair<BroadcastNotificationsToast, Boolean>): BroadcastNotificationsToast = it.first
}
