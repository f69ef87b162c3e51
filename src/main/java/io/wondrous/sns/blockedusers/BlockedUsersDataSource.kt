/*
 * Feeds blocked users to an Android Paging list, one server page at a time, keyed by the string
 * page token the server returns. loadInitial serves the PagesCache when it is valid and otherwise
 * fetches the first page; loadAfter fetches each later page. Both success paths map the users,
 * store them and the next key in the cache, and report the result to the optional listeners. A
 * failed load saves a closure in retryCall, which retry() runs again. The nested Factory builds
 * every new source from its current filter fields and shared cache.
 */
package io.wondrous.sns.blockedusers

import io.wondrous.sns.NetworkState
import io.wondrous.sns.PagesCache
import io.wondrous.sns.Retryable
import io.wondrous.sns.data.RelationsRepository
import io.wondrous.sns.data.model.SnsBlockFilterType
import io.wondrous.sns.data.model.SnsBlockedUser
import io.wondrous.sns.data.model.SnsBlockedUsersOrderBy
import io.wondrous.sns.data.model.SnsBlockedUsersPage
import io.wondrous.sns.data.model.SnsBlockedUsersPageParams
import sns.mixins.RxDisposables
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import io.reactivex.Single

class BlockedUsersDataSource(
    private val repository: RelationsRepository,
    private val blockedUsersPagesCache: PagesCache<String, SnsBlockedUser>,
    private val pageParams: SnsBlockedUsersPageParams,
    private val initialLoadListener: ((NetworkState) -> Unit)?,
    private val pageLoadListener: ((NetworkState) -> Unit)?
) : PageKeyedDataSource<String, SnsBlockedUser>(), RxDisposables by RxDisposables.Mixin(), Retryable {

    /**
     * Cleared at the start of every load and set only by the error handlers, so retry repeats just
     * the latest failed load.
     */
    private var retryCall: (() -> Unit)? = null

    // Skips over empty pages as long as the server reports a following page
    private fun getBlockedUsers(
        params: SnsBlockedUsersPageParams,
        loadSize: Int,
        pageKey: String = "0"
    ): Single<SnsBlockedUsersPage> {
        // Recurses with the same params. For example, page "0" comes back with no users and
        // nextPage "20", so page "20" is requested next. This stops at the first page that has
        // users or has a null nextPage, so an empty last page is still emitted.
        return repository.getBlockedUsersPage(params, loadSize, pageKey)
            .flatMap {
                if (it.nextPage != null && it.users.isEmpty()) {
                    getBlockedUsers(params, loadSize, it.nextPage)
                } else {
                    Single.just(it)
                }
            }
    }

    private fun onInitialError(
        throwable: Throwable,
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, SnsBlockedUser>
    ) {
        initialLoadListener?.invoke(NetworkState.error(throwable))
        // Retrying calls loadInitial again with the same callback, which rechecks the cache first.
        retryCall = { loadInitial(params, callback) }
    }

    private fun onInitialSuccess(
        callback: LoadInitialCallback<String, SnsBlockedUser>,
        data: SnsBlockedUsersPage
    ) {
        val blockedUsers = data.users
            .map { user ->
                SnsBlockedUser(
                    user.userId,
                    user.icon,
                    user.fullName,
                    user.blockedAt,
                    blockType = user.blockType,
                    expiresAt = user.expiresAt
                )
            }
        // The cache is filled before the callback runs, so a later source from the same Factory
        // can use these users if the cache is valid. A null nextPage marks the end of the list.
        blockedUsersPagesCache.put(blockedUsers)
        blockedUsersPagesCache.lastPageKey = data.nextPage
        callback.onResult(blockedUsers, null, data.nextPage)
        initialLoadListener?.invoke(NetworkState.SUCCESS)
    }

    private fun onPageError(
        it: Throwable,
        params: LoadParams<String>,
        callback: LoadCallback<String, SnsBlockedUser>
    ) {
        pageLoadListener?.invoke(NetworkState.error(it))
        retryCall = { loadAfter(params, callback) }
    }

    private fun onPageLoadSuccess(
        callback: LoadCallback<String, SnsBlockedUser>,
        data: SnsBlockedUsersPage
    ) {
        val blockedUsers = data.users
            .map { user ->
                SnsBlockedUser(
                    user.userId,
                    user.icon,
                    user.fullName,
                    user.blockedAt,
                    blockType = user.blockType,
                    expiresAt = user.expiresAt
                )
            }
        // The next key is kept in the cache so a source restored from the cache resumes paging at
        // this point.
        blockedUsersPagesCache.put(blockedUsers)
        blockedUsersPagesCache.lastPageKey = data.nextPage
        callback.onResult(blockedUsers, data.nextPage)
        pageLoadListener?.invoke(NetworkState.SUCCESS)
    }

    /**
     * Initial results always pass null as the previous key, so there is never an earlier page to
     * load.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, SnsBlockedUser>) {
        // Not supported
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, SnsBlockedUser>) {
        retryCall = null
        pageLoadListener?.invoke(NetworkState.LOADING)
        // The subscription is tracked in disposables so invalidate can drop it. If it is disposed
        // before it finishes, the listener gets CANCELED instead of a result.
        disposables += getBlockedUsers(pageParams, params.requestedLoadSize, params.key)
            .doOnDispose { pageLoadListener?.invoke(NetworkState.CANCELED) }
            .subscribe({ onPageLoadSuccess(callback, it) }, { onPageError(it, params, callback) })
    }

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, SnsBlockedUser>
    ) {
        retryCall = null

        // On a cache hit there is no network call. The cached users go out (an empty list if get
        // returns null), and lastPageKey is passed as the next key so paging continues after them.
        if (blockedUsersPagesCache.isCacheValid) {
            callback.onResult(
                blockedUsersPagesCache.get()
                ?: listOf(),
                null,
                blockedUsersPagesCache.lastPageKey)
            initialLoadListener?.invoke(NetworkState.SUCCESS)
        } else {
            initialLoadListener?.invoke(NetworkState.LOADING)

            // No key is passed here, so the first request uses the default page "0".
            disposables += getBlockedUsers(pageParams, params.requestedLoadSize)
                .doOnDispose { initialLoadListener?.invoke(NetworkState.CANCELED) }
                .subscribe({ onInitialSuccess(callback, it) }, { onInitialError(it, params, callback) })
        }
    }

    override fun invalidate() {
        // The tracked subscriptions are cleared before the source is marked invalid.
        clearDisposables()
        super.invalidate()
    }

    override fun retry() {
        // Does nothing if no load has failed since the last load started.
        retryCall?.invoke()
    }

    /**
     * Filter fields are read only in create, so changes apply to the next source. Every source
     * shares blockedUserPagesCache unless the field is replaced.
     */
    class Factory(private val repository: RelationsRepository) : DataSource.Factory<String, SnsBlockedUser>() {
        var query: String? = null
        var createdBy: String? = null
        var blockType: SnsBlockFilterType? = null
        var orderBy: SnsBlockedUsersOrderBy? = null
        var initialLoadListener: ((NetworkState) -> Unit)? = null
        var pageLoadListener: ((NetworkState) -> Unit)? = null
        var blockedUserPagesCache: PagesCache<String, SnsBlockedUser> = PagesCache()

        override fun create(): DataSource<String, SnsBlockedUser> {
            return BlockedUsersDataSource(
                repository,
                blockedUserPagesCache,
                SnsBlockedUsersPageParams(query, createdBy, blockType, orderBy),
                initialLoadListener,
                pageLoadListener
            )
        }

    }
}
