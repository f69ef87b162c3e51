/*
 * Keeps up to ten BroadcastMetrics by broadcast id in an LruCache and builds an empty one on a
 * miss.
 */
package io.wondrous.sns.data.model.broadcast.meta

import androidx.collection.LruCache

/**
 * sizeOf is not overridden, so each entry counts as 1 toward the limit of 10.
 */
class BroadcastMetricsStorage : LruCache<String, BroadcastMetrics>(MAX_SIZE) {

    companion object {
        private const val MAX_SIZE = 10

        @Deprecated("Need to find a better way to share dagger dependencies across components")
        @JvmStatic
        val instance: BroadcastMetricsStorage = BroadcastMetricsStorage()
    }

    @Synchronized
    fun getOrCreate(key: String): BroadcastMetrics {
        // LruCache.get calls create on a miss, so this returns a new BroadcastMetrics instead of
        // null.
        return get(key)!!
    }

    override fun create(key: String): BroadcastMetrics = BroadcastMetrics(key)
}
