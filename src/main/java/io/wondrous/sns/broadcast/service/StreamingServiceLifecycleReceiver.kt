/*
 * Acts as a service receiver that is also its own LifecycleOwner, whose state follows the
 * connection: RESUMED while connected, CREATED after a disconnect and DESTROYED once the parent is
 * destroyed. Subclasses supply onServiceStarted and onServiceStopped. The connect and disconnect
 * callbacks are final so that the order between each state change and the subclass hook cannot
 * change.
 */
package io.wondrous.sns.broadcast.service

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.meetme.broadcast.BroadcastService

abstract class StreamingServiceLifecycleReceiver(
    parent: LifecycleOwner
) : StreamingServiceReceiver, LifecycleOwner {

    private val lifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }
    override val lifecycle: Lifecycle = lifecycleRegistry

    init {
        parent.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                destroy()
            }
        })
    }

    protected open fun destroy() {
        // Before any connection the registry is still INITIALIZED, so it is left alone; a repeated
        // destroy after DESTROYED also does nothing.
        if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
    }

    final override fun onServiceConnected(service: BroadcastService) {
        // The subclass receives the service before observers of this lifecycle see RESUMED.
        onServiceStarted(service)
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    abstract fun onServiceStarted(service: BroadcastService)

    final override fun onServiceDisconnected() {
        // Observers drop to CREATED while the service is still held, and only then does the
        // subclass clear it.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        onServiceStopped()
    }

    abstract fun onServiceStopped()
}
