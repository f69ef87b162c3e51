/*
 * Error handler for a heartbeat Single: logs a warning when the view model is debugging and
 * replaces the error with a Single of false.
 */
package io.wondrous.sns.broadcast.guest

import android.util.Log
import io.reactivex.Single
import io.reactivex.SingleSource

internal class HeartbeatFailureFallback(private val viewModel: GuestViewModel) : (Throwable) -> SingleSource<Boolean> {
    override fun invoke(it: Throwable): SingleSource<Boolean> {
        if (viewModel.isDebugging) {
            Log.w(GuestViewModel::class.java.simpleName, "Heartbeat: Unable to send guest heartbeat")
        }
        return Single.just(false)
    }
}
