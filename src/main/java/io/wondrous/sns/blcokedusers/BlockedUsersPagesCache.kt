/*
 * Synchronized, append-only store of the blocked users loaded so far, plus the key of the next
 * page, which lets a data source skip the network once data is held.
 */
package io.wondrous.sns.blcokedusers

import io.wondrous.sns.data.model.SnsBlockedUser
import io.wondrous.sns.repo.ValidatedCache

class BlockedUsersPagesCache : ValidatedCache<List<SnsBlockedUser>> {

    companion object {
        private const val NO_PAGE_KEY = ""
    }

    private val cache: MutableList<SnsBlockedUser> = mutableListOf()

    /**
     * Stays NO_PAGE_KEY until a load stores a page's nextPage; null then means no more pages.
     */
    var lastPageKey: String? = NO_PAGE_KEY

    /**
     * Returns a copy, so callers cannot change the cache through it.
     */
    @Synchronized
    override fun get(): List<SnsBlockedUser>? = ArrayList(cache)

    @Synchronized
    override fun put(newItem: List<SnsBlockedUser>?) {
        newItem ?: return
        cache.addAll(newItem)
    }

    @Synchronized
    override fun isCacheValid() = lastPageKey != NO_PAGE_KEY

    @Synchronized
    override fun clear() {
        cache.clear()
        lastPageKey = NO_PAGE_KEY
    }

    @Synchronized
    fun add(index: Int, blockedUser: SnsBlockedUser) {
        cache.add(index, blockedUser)
    }

    @Synchronized
    fun remove(index: Int) {
        cache.removeAt(index)
    }
}
