/*
 * Subscribe callback for a heartbeat send: ignores the disposable, logs the broadcast id when
 * debugging and records a heartbeat with the view model's broadcast tracker.
 */
package io.wondrous.sns.broadcast.guest

import android.util.Log
import io.reactivex.disposables.Disposable

internal class SendGuestHeartbeat(
    private val viewModel: GuestViewModel,
    private val broadcastId: String
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        if (viewModel.isDebugging) {
            Log.i(GuestViewModel::class.java.simpleName, "Heartbeat: Sending guest heartbeat for broadcast $broadcastId")
        }

        viewModel.broadcastTracker.onGuestBroadcastHeartbeat()
    }
}
