/*
 * Keeps recent Location objects under generated keys, so callers can pass a string instead of the
 * Location.
 */
package com.lantabex.ads

import android.location.Location
import android.util.LruCache
import java.util.UUID

object MoPubLocationCache {
    /**
     * Holds at most 10 entries and drops the least recently used first.
     */
    private val locationCache = LruCache<String, Location>(10)

    fun putLocation(name: String, location: Location) =
        "$name.${UUID.randomUUID()}".apply {
            locationCache.put(this, location)
        }

    @JvmStatic
    fun getLocation(cacheKey: String?) = cacheKey?.let { locationCache[it] }
}
