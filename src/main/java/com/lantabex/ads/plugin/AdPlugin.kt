package com.lantabex.ads.plugin

/**
 * Marker for anything that can be mounted in a [PluginsRegistry]: mediators, loggers, stats
 * collectors, privacy producers, location and keyword providers. The registry finds a plugin by
 * the interfaces it implements.
 */
interface AdPlugin
