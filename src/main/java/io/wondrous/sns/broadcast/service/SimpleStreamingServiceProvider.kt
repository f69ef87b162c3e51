/*
 * Serves an already existing BroadcastService without any Android binding. bind hands it to the
 * receiver at once, and unbind reports a disconnect. start and stop do nothing, because the
 * service's lifetime is not managed here.
 */
package io.wondrous.sns.broadcast.service

import com.meetme.broadcast.BroadcastService

/**
 * A simple service provider return a service instance it keeps
 * in its internal storage
 */
class SimpleStreamingServiceProvider(
        private val theService: BroadcastService
) : StreamingServiceProvider {

    private var receiver: StreamingServiceReceiver? = null
    override fun bind(receiver: StreamingServiceReceiver): StreamingServiceProvider {
        this.receiver = receiver
        // The receiver is connected before bind returns, unlike the asynchronous Android binding.
        receiver.onServiceConnected(theService)
        return this
    }

    override fun unbind(): StreamingServiceProvider {
        receiver?.onServiceDisconnected()
        receiver = null
        return this
    }

    override fun start(): StreamingServiceProvider {
        // no-op
        return this
    }

    override fun stop(): StreamingServiceProvider {
        // no-op
        return this
    }
}
