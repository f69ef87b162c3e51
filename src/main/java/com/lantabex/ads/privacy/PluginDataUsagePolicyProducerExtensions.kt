/*
 * Each access builds a fresh plugin-backed producer whose fallback is
 * StaticDataUsagePolicyProducer(false).
 */
@file:JvmName("PluginDataUsagePolicyProducerKt")

package com.lantabex.ads.privacy

import com.lantabex.ads.plugin.PluginsRegistry

val PluginsRegistry.dataUsage: DataUsagePolicyProducer
    get() {
        return PluginDataUsagePolicyProducer(StaticDataUsagePolicyProducer(false), this)
    }
