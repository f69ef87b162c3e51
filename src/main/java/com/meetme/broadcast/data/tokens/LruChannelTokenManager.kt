/*
 * Keeps tokens in memory in two size-bounded LRU caches, one per token type, keyed by channel. By
 * default the broadcaster cache holds one entry and the viewer cache holds a hundred.
 */
package com.meetme.broadcast.data.tokens

import android.util.LruCache

class LruChannelTokenManager @JvmOverloads constructor(
    broadcasterCacheSize: Int = 1,
    viewerCacheSize: Int = 100
): ChannelTokenManager {

    private val broadcasterCache = LruCache<String, ChannelToken>(broadcasterCacheSize)
    private val viewerCache = LruCache<String, ChannelToken>(viewerCacheSize)

    private val TokenType.cache: LruCache<String, ChannelToken>
        get() = when(this) {
            TokenType.BROADCASTER -> broadcasterCache
            TokenType.VIEWER -> viewerCache
        }

    override fun clear() {
        broadcasterCache.evictAll()
        viewerCache.evictAll()
    }

    override fun getToken(channel: String, type: TokenType): ChannelToken? {
        // Expired tokens stay cached but read as null. removeToken still returns the raw entry,
        // valid or not.
        return type.cache.get(channel)?.takeIf {
            it.isValid()
        }
    }

    override fun putToken(channel: String, token: ChannelToken, type: TokenType) {
        type.cache.put(channel, token)
    }

    override fun removeToken(channel: String, type: TokenType): ChannelToken? {
        return type.cache.remove(channel)
    }
}
