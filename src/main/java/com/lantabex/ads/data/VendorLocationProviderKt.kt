/*
 * Wraps the registry in a new plugin-backed location provider on every read.
 */
@file:JvmName("VendorLocationProviderKt")

package com.lantabex.ads.data

import com.lantabex.ads.plugin.PluginsRegistry

val PluginsRegistry.vendorLocationProvider: VendorLocationProvider
    get() = PluginVendorLocationProvider(this)
