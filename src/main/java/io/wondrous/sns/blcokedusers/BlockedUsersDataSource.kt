/*
 * Feeds a list of blocked users, optionally filtered by query, from RelationsRepository into the
 * Paging library, moving forward through server page keys. Each loaded page is appended to a
 * BlockedUsersPagesCache that the Factory passes to every data source it creates. After
 * invalidation, the next source serves the cached users at once and resumes from the stored key.
 * Load progress goes to two optional NetworkState listeners, and a failed load stores a closure
 * that retry() re-runs.
 */
package io.wondrous.sns.blcokedusers

import com.meetme.utils.rxjava.plusAssign
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.wondrous.sns.NetworkState
import io.wondrous.sns.Retryable
import io.wondrous.sns.data.RelationsRepository
import io.wondrous.sns.data.model.SnsBlockedUser
import io.wondrous.sns.data.model.SnsBlockedUsersPage
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

private typealias BlockedUserLoadCallback = PageKeyedDataSource.LoadCallback<String, SnsBlockedUser>
private typealias BlockedUserLoadInitialCallback = PageKeyedDataSource.LoadInitialCallback<String, SnsBlockedUser>

class BlockedUsersDataSource(
    private val repository: RelationsRepository,
    private val blockedUsersPagesCache: BlockedUsersPagesCache,
    private val query: String?,
    private val initialLoadListener: ((NetworkState) -> Unit)?,
    private val pageLoadListener: ((NetworkState) -> Unit)?
) : PageKeyedDataSource<String, SnsBlockedUser>(), Retryable {

    class Factory(
        private val repository: RelationsRepository
    ) : DataSource.Factory<String, SnsBlockedUser>() {

        /**
         * These are read at each create(), so a change applies to the next data source, not the
         * current one.
         */
        var initialLoadListener: ((NetworkState) -> Unit)? = null
        var pageLoadListener: ((NetworkState) -> Unit)? = null
        var query: String? = null
        /**
         * Every created source shares this cache; replace or clear it to force a fresh network
         * load.
         */
        var blockedUserPagesCache: BlockedUsersPagesCache = BlockedUsersPagesCache()

        override fun create(): DataSource<String, SnsBlockedUser> = BlockedUsersDataSource(
            repository,
            blockedUserPagesCache,
            query,
            initialLoadListener,
            pageLoadListener
        )
    }

    private val compositeDisposable = CompositeDisposable()

    // Set only when a load fails, and cleared at the start of every load, so retry() re-runs only
    // the most recent failed load.
    private var retryCall: (() -> Unit)? = null

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<String>, callback: BlockedUserLoadInitialCallback) {
        retryCall = null

        // Once a page has been stored, the whole cached list is delivered with no previous key and
        // lastPageKey as the next key, so paging continues after the cached pages; a null
        // lastPageKey ends paging.
        if (blockedUsersPagesCache.isCacheValid()) {
            callback.onResult(blockedUsersPagesCache.get() ?: emptyList(), null, blockedUsersPagesCache.lastPageKey)
            initialLoadListener?.invoke(NetworkState.SUCCESS)
        } else {
            initialLoadListener?.invoke(NetworkState.LOADING)
            // If invalidate disposes this load, the listener gets CANCELED instead of a result.
            compositeDisposable += getBlockedUsers(query, params.requestedLoadSize)
                .doOnDispose { initialLoadListener?.invoke(NetworkState.CANCELED) }
                .subscribe(
                    { response -> onInitialSuccess(callback, response) },
                    { err -> onInitialError(err, params, callback) }
                )
        }
    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<String>, callback: BlockedUserLoadCallback) {
        retryCall = null

        pageLoadListener?.invoke(NetworkState.LOADING)
        compositeDisposable += getBlockedUsers(query, params.requestedLoadSize, params.key)
            .doOnDispose { pageLoadListener?.invoke(NetworkState.CANCELED) }
            .subscribe(
                { response -> onPageLoadSuccess(callback, response) },
                { err -> onPageError(err, params, callback) }
            )
    }

    // Only forward paging is supported, since initial results always pass a null previous key.
    override fun loadBefore(params: PageKeyedDataSource.LoadParams<String>, callback: BlockedUserLoadCallback) {
        // do nothing
    }

    override fun retry() {
        retryCall?.invoke()
    }

    override fun invalidate() {
        compositeDisposable.dispose()
        super.invalidate()
    }

    // Starts from key "0" when no key is given. A page with no users but a nextPage is skipped by
    // fetching that key recursively: if key 0 returns no users and nextPage 20, page 20 is fetched
    // and returned in its place, so an empty page never reaches Paging while more pages exist.
    private fun getBlockedUsers(query: String?, loadSize: Int, key: String = "0"): Single<SnsBlockedUsersPage> {
        return repository.getBlockedUsersPage(query, loadSize, key)
            .flatMap { page -> if (page.nextPage != null && page.users.isEmpty()) getBlockedUsers(query, loadSize, page.nextPage) else Single.just(page) }
    }

    private fun onInitialSuccess(callback: BlockedUserLoadInitialCallback, page: SnsBlockedUsersPage) {
        // Each user is rebuilt from its four fields before it is cached and delivered.
        val users = page.users.map { SnsBlockedUser(it.userId, it.icon, it.fullName, it.blockedAt) }
        blockedUsersPagesCache.put(users)
        blockedUsersPagesCache.lastPageKey = page.nextPage
        callback.onResult(users, null, page.nextPage)
        initialLoadListener?.invoke(NetworkState.SUCCESS)
    }

    private fun onInitialError(
        t: Throwable,
        params: PageKeyedDataSource.LoadInitialParams<String>,
        callback: BlockedUserLoadInitialCallback
    ) {
        initialLoadListener?.invoke(NetworkState.error(t))
        // A retry re-runs loadInitial with the same params and callback, so it checks the cache
        // again first.
        retryCall = { loadInitial(params, callback) }
    }

    private fun onPageLoadSuccess(callback: BlockedUserLoadCallback, page: SnsBlockedUsersPage) {
        val users = page.users.map { SnsBlockedUser(it.userId, it.icon, it.fullName, it.blockedAt) }
        blockedUsersPagesCache.put(users)
        blockedUsersPagesCache.lastPageKey = page.nextPage
        callback.onResult(users, page.nextPage)
        pageLoadListener?.invoke(NetworkState.SUCCESS)
    }

    private fun onPageError(
        t: Throwable,
        params: PageKeyedDataSource.LoadParams<String>,
        callback: BlockedUserLoadCallback
    ) {
        pageLoadListener?.invoke(NetworkState.error(t))
        retryCall = { loadAfter(params, callback) }
    }
}
