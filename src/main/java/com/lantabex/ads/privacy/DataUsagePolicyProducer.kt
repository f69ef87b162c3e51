package com.lantabex.ads.privacy

import com.lantabex.ads.plugin.AdPlugin
import io.reactivex.Maybe

/**
 * Produces the data usage policy for an ad vendor.
 */
interface DataUsagePolicyProducer : AdPlugin {
	/**
	 * Empty means no policy applies to this vendor; merged lookups skip empty results.
	 */
	fun getPolicy(vendorId: Int): Maybe<DataUsagePolicy>
}
