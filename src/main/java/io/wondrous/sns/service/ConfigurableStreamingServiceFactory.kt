/*
 * Builds streaming service providers through the base factory and wraps Agora providers in a
 * ConfigurableStreamingServiceProvider. That wrapper gets the config repository through a
 * Provider, and any other provider type is returned unchanged. Both create overloads go through
 * the same wrapping step.
 */
package io.wondrous.sns.service

import android.app.Activity
import io.wondrous.sns.broadcast.service.AgoraStreamingServiceProvider
import io.wondrous.sns.broadcast.service.StreamingServiceProvider
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory
import io.wondrous.sns.data.ConfigRepository
import javax.inject.Provider

class ConfigurableStreamingServiceFactory(
    isDebugging: Boolean,
    private val configProvider: Provider<ConfigRepository>
) : StreamingServiceProviderFactory(isDebugging) {

    /**
     * Wraps an existing repository in a Provider that returns that same instance on every call.
     */
    constructor(configRepo: ConfigRepository, isDebugging: Boolean) : this(isDebugging, Provider { configRepo })

    private fun StreamingServiceProvider.asConfigurable(configProvider: Provider<ConfigRepository>): StreamingServiceProvider =
        if (this is AgoraStreamingServiceProvider) {
            ConfigurableStreamingServiceProvider(configProvider, this)
        } else {
            this
        }

    override fun create(activity: Activity, appId: String) =
        super.create(activity, appId).asConfigurable(configProvider)

    override fun create(activity: Activity) =
        super.create(activity).asConfigurable(configProvider)
}
