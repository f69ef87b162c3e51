package com.selvetor.sns.features

import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * Plugin extension by which a plugin switches on the features it brings (e.g. streamer
 * subscriptions, live verification). It is itself a [SnsFeatures] holding only those features,
 * so the host can combine the registered extensions with its own features.
 */
class SnsFeaturesExtension(vararg features: SnsFeature) : SnsFeatures(), SnsPluginExtension {

    private val features: Set<SnsFeature> = features.toSet()

    override fun isActive(feature: SnsFeature): Boolean = feature in features

    companion object {
        @JvmField
        val Descriptor = SnsPluginExtensionDescriptor(SnsFeaturesExtension::class.java)
    }
}
