package io.wondrous.sns.broadcast.guest

import android.util.Log
import unnamed.Single2
import unnamed.SingleSource2

internal class HeartbeatFailureFallback(private val viewModel: GuestViewModel) : (Throwable) -> SingleSource2<Boolean> {
    /**
     * Replaces any heartbeat error with false, so the failure is not passed downstream as an
     * error.
     */
    override fun invoke(it: Throwable): SingleSource2<Boolean> {
        if (viewModel.isDebugging) {
            Log.w(GuestViewModel::class.java.simpleName, "Heartbeat: Unable to send guest heartbeat")
        }
        return Single2.just(false)
    }
}
