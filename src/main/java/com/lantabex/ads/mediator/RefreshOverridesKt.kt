/*
 * Each read wraps the registry in a new PluginRefreshOverrideHandler.
 */
@file:JvmName("RefreshOverridesKt")

package com.lantabex.ads.mediator

import com.lantabex.ads.plugin.PluginsRegistry

val PluginsRegistry.refreshOverrides: RefreshOverrideHandler
    get() = PluginRefreshOverrideHandler(this)
