package com.lantabex.ads.internal.tools

import android.view.ViewGroup

/**
 * A bidder's test settings in the debug tools: its network name, and the views that edit its test
 * configuration, added to a container when the tester opens them.
 */
interface BidderTestConfig {
    fun networkName(): String

    fun addConfigToLayout(container: ViewGroup)
}
