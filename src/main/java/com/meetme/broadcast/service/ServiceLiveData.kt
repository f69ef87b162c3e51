/*
 * Binds to BroadcastService while this LiveData has active observers, publishes the bound service
 * as its value, and clears the value on disconnect. It is also a LifecycleOwner whose state
 * follows the binding: STARTED while connected and CREATED otherwise, so observers tied to it are
 * active only while a service is connected.
 */
package com.meetme.broadcast.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import com.meetme.broadcast.BroadcastService

class ServiceLiveData(private val context: Context, parentLifecycleOwner: LifecycleOwner) :
    LiveData<BroadcastService>(), LifecycleOwner {

    private val conn = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Throws ClassCastException if the binder is not a BroadcastService.ServiceBinder.
            value = (service as BroadcastService.ServiceBinder).service
            bound = true
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
        }

        override fun onServiceDisconnected(name: ComponentName) {
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
            bound = false
            value = null
        }
    }

    private var bound = false

    private val lifecycleRegistry = LifecycleRegistry(parentLifecycleOwner)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onActive() {
        // Bind to the service
        val intent = BroadcastService.newIntent(context)
        // bindService returns false when binding fails, which leaves bound false so onInactive
        // does not unbind.
        bound = context.bindService(intent, conn, Context.BIND_AUTO_CREATE)
    }

    override fun onInactive() {
        if (bound) {
            context.unbindService(conn)
            bound = false
        }

        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    fun stop() {
        // Does nothing when no service is currently bound.
        value?.streamer?.leave()
    }
}
