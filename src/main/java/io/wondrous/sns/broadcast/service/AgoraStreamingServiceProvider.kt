/*
 * Connects an Activity to BroadcastService through Android's bind and start service calls, and
 * forwards the connected instance to one StreamingServiceReceiver. When the binding connects, the
 * connection looks up a ChannelTokenManager through the Activity's service locator, hands it to
 * the service's view model, stores the service and then tells the receiver. The stored service,
 * receiver and isBound flag are shared by bind, stop and unbind. stop detaches the receiver before
 * stopping the service, and unbind calls unbindService only if the earlier bindService call
 * succeeded.
 */
package io.wondrous.sns.broadcast.service

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log

import androidx.annotation.RestrictTo

import com.meetme.broadcast.BroadcastService
import com.meetme.broadcast.BroadcastUtils
import com.meetme.broadcast.data.tokens.ChannelTokenManager

import io.wondrous.sns.services.AndroidServiceLocator
import io.wondrous.sns.services.SnsServiceLocator

internal class AgoraStreamingServiceProvider(
        private val activity: Activity,
        private val isDebugging: Boolean,
        appId: String
) : StreamingServiceProvider {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    val intent: Intent = BroadcastService.newIntentForAppId(activity, appId)

    private var service: BroadcastService? = null
    private var receiver: StreamingServiceReceiver? = null
    private var isBound = false

    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, iBinder: IBinder) {
            // The cast assumes the binder comes from BroadcastService; any other binder type
            // throws ClassCastException here.
            val service = (iBinder as BroadcastService.ServiceBinder).service
            val locator: SnsServiceLocator? = AndroidServiceLocator.from(activity)
            locator
                    ?.findService(ChannelTokenManager::class.java)
                    ?.let {
                        if (isDebugging) Log.v(TAG, "ChannelTokenManager class found $it")
                        // The token manager is set only when both the locator and a registered
                        // ChannelTokenManager exist; otherwise the view model keeps whatever it
                        // had.
                        service.viewModel.tokenManager = it
                    }

            // The service is stored before the receiver is notified, so stop called from inside
            // the callback can reach it through stopSelf.
            this@AgoraStreamingServiceProvider.service = service
            receiver?.onServiceConnected(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            receiver?.onServiceDisconnected()
            service = null
        }
    }


    init {
        if (isDebugging) {
            BroadcastUtils.setDebug(true)
        }
    }

    override fun bind(receiver: StreamingServiceReceiver): StreamingServiceProvider {
        this.receiver = receiver
        // The result of bindService is kept so that unbind skips unbindService when binding never
        // succeeded.
        isBound = activity.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        return this
    }

    override fun start(): StreamingServiceProvider {
        activity.startService(intent)
        return this
    }

    override fun stop(): StreamingServiceProvider {
        // The receiver is told and cleared first, so a connection callback arriving later reaches
        // no receiver until bind is called again.
        receiver?.onServiceDisconnected()
        receiver = null

        // If an instance is connected it stops itself; otherwise the intent is used to stop a
        // started but unconnected service.
        if (service != null) {
            service?.stopSelf()
            service = null
        } else {
            activity.stopService(intent)
        }
        return this
    }

    override fun unbind(): StreamingServiceProvider {
        if (isBound) {
            try {
                // The flag is cleared before the call, so a throwing unbindService is not retried
                // on the next unbind.
                isBound = false
                activity.unbindService(connection)
            } catch (t: Throwable) {
                // Failures are swallowed and logged only in debug mode.
                if (isDebugging) Log.e(TAG, "Error unbinding service", t)
            }
        }
        return this
    }
}

private const val TAG = "AgoraServiceProvider"
