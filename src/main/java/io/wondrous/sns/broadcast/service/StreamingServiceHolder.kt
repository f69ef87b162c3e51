/*
 * Keeps the currently connected BroadcastService for readers: it is set on connect and set back to
 * null on disconnect.
 */
package io.wondrous.sns.broadcast.service

import androidx.lifecycle.LifecycleOwner

import com.meetme.broadcast.BroadcastService

open class StreamingServiceHolder(
    parent: LifecycleOwner
) : StreamingServiceLifecycleReceiver(parent) {

    var service: BroadcastService? = null
        private set

    override fun destroy() {
        // A disconnect is reported first, so the state drops to CREATED and the service is cleared
        // before DESTROYED is set.
        onServiceDisconnected()
        super.destroy()
    }

    override fun onServiceStarted(service: BroadcastService) {
        this.service = service
    }

    override fun onServiceStopped() {
        this.service = null
    }
}
