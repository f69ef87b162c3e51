package io.wondrous.sns.broadcast.service

import com.meetme.broadcast.BroadcastService

/**
 * Told when the streaming service it is bound to (see StreamingServiceProvider.bind) connects and
 * disconnects.
 */
interface StreamingServiceReceiver {

    fun onServiceConnected(service: BroadcastService)

    fun onServiceDisconnected()
}
