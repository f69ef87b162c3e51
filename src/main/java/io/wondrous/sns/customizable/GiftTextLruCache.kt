package io.wondrous.sns.customizable

import android.util.LruCache

/**
 * The gift texts of the most recent broadcasts, keyed by broadcast id; a broadcast not yet cached
 * starts with no texts.
 */
class GiftTextLruCache(maxBroadcasts: Int = 10) : LruCache<String, HashMap<String, String>>(maxBroadcasts) {

    override fun create(key: String): HashMap<String, String> = HashMap()
}
