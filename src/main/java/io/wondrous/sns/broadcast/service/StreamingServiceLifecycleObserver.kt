/*
 * Ties a provider to an owner's lifecycle. On resume it starts the service and then binds the
 * holder; on pause it stops the service, which disconnects the holder, and then unbinds.
 */
package io.wondrous.sns.broadcast.service

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class StreamingServiceLifecycleObserver(
        private val provider: StreamingServiceProvider,
        private val holder: StreamingServiceHolder
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause(owner: LifecycleOwner) {
        // Stop comes before unbind, so the receiver hears the disconnect even when the binding is
        // torn down afterwards.
        provider.stop().unbind()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume(owner: LifecycleOwner) {
        provider.start().bind(holder)
    }
}
