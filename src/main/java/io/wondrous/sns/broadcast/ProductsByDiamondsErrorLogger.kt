/*
 * Logs a failure to fetch products by diamonds at error level, under the BroadcasterViewModel tag,
 * with the throwable's localized message.
 */
package io.wondrous.sns.broadcast

import android.util.Log

internal object ProductsByDiamondsErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Log.e("BroadcasterViewModel", "Error getting products by Diamonds: ${e.localizedMessage}")
    }
}
