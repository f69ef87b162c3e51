package io.wondrous.sns.data.inventory

import io.reactivex.Observable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.user.TmgUserApi
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.UserInventory

/**
 * Keeps the inventories of up to [maxSize] users (the least recently used is dropped first), each
 * loaded once and shared until [invalidateAll]; the whole cache is dropped when the current user
 * changes.
 */
class TmgInventoryCache(
    userApi: TmgUserApi,
    @Suppress("unused") private val configRepository: ConfigRepository,
    private val maxSize: Int
) {

    private val entries = object : LinkedHashMap<String, Observable<UserInventory>>(maxSize, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Observable<UserInventory>>?): Boolean =
            size > maxSize
    }

    private var cachedUserId: String? = null

    init {
        userApi.currentUserId()
            .distinctUntilChanged()
            .subscribe({ userId ->
                synchronized(entries) {
                    if (cachedUserId != null && cachedUserId != userId) entries.clear()
                    cachedUserId = userId
                }
            }, { })
    }

    /**
     * The cached inventory of [userId], else the one [load] gives (kept only once it succeeded).
     */
    fun get(userId: String, load: Single<UserInventory>): Observable<UserInventory> = synchronized(entries) {
        entries[userId] ?: load.toObservable()
            .doOnError { synchronized(entries) { entries.remove(userId) } }
            .replay(1)
            .autoConnect()
            .also { entries[userId] = it }
    }

    fun invalidate(userId: String) {
        synchronized(entries) { entries.remove(userId) }
    }

    fun invalidateAll() {
        synchronized(entries) { entries.clear() }
    }
}
