/*
 * On first use, collects the policy producers among the registered plugins and delegates to a
 * composite of them together with the default producer.
 */
package com.lantabex.ads.privacy

import com.lantabex.ads.plugin.PluginsRegistry
import io.reactivex.Maybe

/**
 * Combines the data usage policy producers found in the plugins registry with the default producer.
 */
class PluginDataUsagePolicyProducer(
	private val defaultProducer: DataUsagePolicyProducer,
	private val pluginsRegistry: PluginsRegistry
) : DataUsagePolicyProducer {

	private val compositeProducers: DataUsagePolicyProducer by lazy {
		val producers = pluginsRegistry.plugins().filterIsInstance<DataUsagePolicyProducer>()
		// If this producer were registered as a plugin, the composite would call back into it, so
		// this fails fast instead.
		check(!producers.contains(this)) { "Circular reference: $this should not be added to PluginsRegistry!" }
		CompositeDataUsagePolicyProducer(producers, defaultProducer)
	}

	/**
	 * Because of defer, the registry lookup runs at subscription time rather than when getPolicy
	 * is called.
	 */
	override fun getPolicy(vendorId: Int): Maybe<DataUsagePolicy> = Maybe.defer {
		compositeProducers.getPolicy(vendorId)
	}
}
