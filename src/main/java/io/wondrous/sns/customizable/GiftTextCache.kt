/*
 * Stores gift text by broadcast id and then by gift id, with one map per broadcast held in
 * GiftTextLruCache; clear evicts every broadcast.
 */
package io.wondrous.sns.customizable

import java.util.HashMap

class GiftTextCache {

    private val cache = GiftTextLruCache()

    private fun getCachedMap(broadcastId: String): HashMap<String, String> {
        // Each accessor edits the map object held by the LRU cache, so no write-back is needed.
        return cache[broadcastId] as HashMap<String, String>
    }

    fun clear() {
        cache.evictAll()
    }

    operator fun get(broadcastId: String, giftId: String): String? {
        return getCachedMap(broadcastId)[giftId]
    }

    fun put(broadcastId: String, giftId: String, value: String) {
        getCachedMap(broadcastId)[giftId] = value
    }

    fun remove(broadcastId: String, giftId: String) {
        getCachedMap(broadcastId).remove(giftId)
    }
}
