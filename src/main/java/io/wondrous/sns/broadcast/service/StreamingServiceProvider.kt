/*
 * Controls a streaming service and its receiver, and every call returns the provider for chaining.
 */
package io.wondrous.sns.broadcast.service

interface StreamingServiceProvider {

    fun bind(receiver: StreamingServiceReceiver): StreamingServiceProvider

    fun unbind(): StreamingServiceProvider

    fun start(): StreamingServiceProvider

    fun stop(): StreamingServiceProvider
}
