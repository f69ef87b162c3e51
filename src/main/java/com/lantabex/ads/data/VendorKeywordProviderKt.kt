/*
 * Picks the registry's only VendorKeywordProvider plugin, and none or several yields the no-op
 * provider.
 */
@file:JvmName("VendorKeywordProviderKt")

package com.lantabex.ads.data

import com.lantabex.ads.plugin.PluginsRegistry

val PluginsRegistry.vendorKeywordProvider: VendorKeywordProvider
    get() = plugins().filterIsInstance(VendorKeywordProvider::class.java).singleOrNull() ?: NoOpVendorKeywordProvider
