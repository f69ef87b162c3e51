/*
 * Synchronized in-memory list cache for paged data that also keeps the last page key. It counts as
 * valid once lastPageKey has been assigned, even to null, until clear resets it.
 */
package io.wondrous.sns

import io.wondrous.sns.repo.ValidatedCache

import unnamed.CacheSingles

class PagesCache<Key, Data> : ValidatedCache<List<Data>> {

    private val cache = mutableListOf<Data>()

    private var isAnyPageExist = false

    var lastPageKey: Key? = null
        set(value) {
            field = value
            isAnyPageExist = true
        }

    @Synchronized
    fun add(index: Int, item: Data) {
        cache.add(index, item)
    }

    override fun asMaybe() = CacheSingles.fromCache(this)

    @Synchronized
    override fun clear() {
        cache.clear()
        lastPageKey = null
        // Must come after resetting lastPageKey, because that setter marks a page as existing.
        isAnyPageExist = false
    }

    @Synchronized
    override fun isCacheValid(): Boolean = isAnyPageExist

    /**
     * Returns a copy, so callers can change it without touching the cache.
     */
    @Synchronized
    override fun get(): MutableList<Data> = cache.toMutableList()

    @Synchronized
    override fun put(newItem: List<Data>?) {
        // A null page adds nothing and leaves validity unchanged.
        newItem?.let { cache.addAll(newItem) }
    }

    @Synchronized
    fun remove(index: Int) { cache.removeAt(index) }
}
