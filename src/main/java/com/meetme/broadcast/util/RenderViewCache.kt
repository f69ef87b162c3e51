package com.meetme.broadcast.util

/**
 * A cache of up to [maxSize] values that creates missing ones on [get]. When it grows past
 * [maxSize], [evictionPolicy] picks the entry to drop (in access order, least recent first); while
 * it picks none, the cache stays over size. Every removed or replaced value is passed to
 * [entryRemoved].
 */
abstract class RenderViewCache<K : Any, V : Any>(private val maxSize: Int) {

    private val map = LinkedHashMap<K, V>(0, 0.75f, true)

    /** The entry to evict from the snapshot, or null to keep them all for now. */
    protected abstract fun evictionPolicy(snapshot: LinkedHashMap<K, V>): Map.Entry<K, V>?

    /** Creates the value of a key that is not cached. */
    protected abstract fun create(key: K): V

    /** Called after [oldValue] was evicted ([evicted] true) or removed or replaced by [newValue]. */
    protected open fun entryRemoved(evicted: Boolean, key: K, oldValue: V, newValue: V?) = Unit

    /** The cached value, or a new one created and cached. */
    fun get(key: K): V? {
        synchronized(this) {
            map[key]?.let { return it }
        }
        val created = create(key)
        val previous = synchronized(this) { map.put(key, created)?.also { map.put(key, it) } }
        if (previous != null) {
            entryRemoved(false, key, created, previous)
            return previous
        }
        trimToSize()
        return created
    }

    fun put(key: K, value: V): V? {
        val previous = synchronized(this) { map.put(key, value) }
        if (previous != null) {
            entryRemoved(false, key, previous, value)
        }
        trimToSize()
        return previous
    }

    fun remove(key: K): V? {
        val previous = synchronized(this) { map.remove(key) }
        if (previous != null) {
            entryRemoved(false, key, previous, null)
        }
        return previous
    }

    private fun trimToSize() {
        while (true) {
            val evicted = synchronized(this) {
                if (map.size <= maxSize) return
                val entry = evictionPolicy(LinkedHashMap(map)) ?: return
                map.remove(entry.key)
                entry
            }
            entryRemoved(true, evicted.key, evicted.value, null)
        }
    }

    fun evictAll() {
        val entries = synchronized(this) {
            LinkedHashMap(map).also { map.clear() }
        }
        entries.forEach { (key, value) -> entryRemoved(true, key, value, null) }
    }

    @Synchronized
    fun size(): Int = map.size

    /** A copy of the cached entries, least recently used first. */
    @Synchronized
    fun snapshot(): Map<K, V> = LinkedHashMap(map)

    @Synchronized
    override fun toString(): String = "RenderViewCache[size=${map.size}, maxSize=$maxSize]"
}
