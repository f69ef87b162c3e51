/*
 * Loads a users list page by page, keyed by the page token the server returns, and serves the
 * first load from a shared page cache while it is still valid. Each fetched page is stored in the
 * cache along with its next key, so a later initial load from the same cache skips the network.
 * Outcomes go to optional listeners. A failed load stores a closure that retry() re-runs with the
 * same params and callback. Pending subscriptions live in the mixin's disposables, which
 * invalidate() clears.
 */
package io.wondrous.sns.userslist

import io.wondrous.sns.NetworkState
import io.wondrous.sns.PagesCache
import io.wondrous.sns.Retryable
import io.wondrous.sns.data.model.userslist.AbsUserListItem
import io.wondrous.sns.data.model.userslist.SnsUsersListPage
import sns.mixins.RxDisposables
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import io.reactivex.Single

abstract class AbsUsersListDataSource<U : AbsUserListItem>(
    private val usersPagesCache: PagesCache<String, U>,
    private val query: String?,
    private val initialLoadListener: ((NetworkState) -> Unit)?,
    private val pageLoadListener: ((NetworkState, users: List<U>?) -> Unit)?
) : PageKeyedDataSource<String, U>(), RxDisposables by RxDisposables.Mixin(), Retryable {

    private var retryCall: ((() -> Unit)?) = null

    /**
     * The default key "0" is used only by the initial load; later loads pass the key returned with
     * the previous page.
     */
    protected abstract fun getUsers(query: String?, loadSize: Int, pageKey: String = "0"): Single<SnsUsersListPage<U>>

    override fun invalidate() {
        // Disposing pending loads here fires their CANCELED callbacks through doOnDispose.
        clearDisposables()
        super.invalidate()
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, U>) {
        // Cleared first so a retry left over from an earlier failure cannot re-run once a new load
        // has started.
        retryCall = null
        if (usersPagesCache.isCacheValid) {
            // A null previous key means the list never pages backward, and a null next key ends
            // forward paging.
            callback.onResult(usersPagesCache.get() ?: emptyList(), null, usersPagesCache.lastPageKey)
            initialLoadListener?.invoke(NetworkState.SUCCESS)
        } else {
            initialLoadListener?.invoke(NetworkState.LOADING)
            disposables += getUsers(query, params.requestedLoadSize)
                .doOnDispose { initialLoadListener?.invoke(NetworkState.CANCELED) }
                .subscribe({ page ->
                    usersPagesCache.put(page.users)
                    usersPagesCache.lastPageKey = page.nextPage
                    callback.onResult(page.users, null, page.nextPage)
                    initialLoadListener?.invoke(NetworkState.SUCCESS)
                }, { throwable ->
                    initialLoadListener?.invoke(NetworkState.error(throwable))
                    retryCall = { loadInitial(params, callback) }
                })
        }
    }

    /**
     * Left empty because paging never requests earlier pages after the initial load passes a null
     * previous key.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, U>) {
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, U>) {
        retryCall = null
        pageLoadListener?.invoke(NetworkState.LOADING, null)
        disposables += getUsers(query, params.requestedLoadSize, params.key)
            .doOnDispose {
                pageLoadListener?.invoke(NetworkState.CANCELED, null)
            }
            .subscribe({ page ->
                usersPagesCache.put(page.users)
                usersPagesCache.lastPageKey = page.nextPage
                callback.onResult(page.users, page.nextPage)
                pageLoadListener?.invoke(NetworkState.SUCCESS, page.users)
            }, { throwable ->
                pageLoadListener?.invoke(NetworkState.error(throwable), null)
                retryCall = { loadAfter(params, callback) }
            })
    }

    abstract class Factory<U : AbsUserListItem>: DataSource.Factory<String, U>() {
        var query: String? = null
        var initialLoadListener: ((NetworkState) -> Unit)? = null
        var pageLoadListener: ((NetworkState, users: List<U>?) -> Unit)? = null
        var usersPagesCache: PagesCache<String, U> = PagesCache()
    }

    override fun retry() {
        retryCall?.invoke()
    }
}
