/*
 * Drives cursor-based paging for a PagedList: boundary events call fetchRequests, which requests a
 * page with the stored cursor, hands the response to handleResponse and stores the cursor from
 * getScore. refresh() restarts from a null cursor and signals completion through a Completable.
 * Fetch subscriptions are held in the mixin's disposables and cleared by dispose().
 */
package io.wondrous.sns.data.common

import androidx.paging.PagedList
import io.reactivex.Completable
import io.reactivex.Single
import sns.mixins.RxDisposables

abstract class PagedBoundaryCallback<T : Any, R : Any>(
) : PagedList.BoundaryCallback<T>(), RxDisposables by RxDisposables.Mixin() {

    /**
     * Null before the first page and after getScore returns null.
     */
    private var nextCursor: String? = null

    fun refresh(): Completable {
        nextCursor = null
        return requestSingle(null)
            .flatMapCompletable { response ->
                Completable.create { emitter ->
                    nextCursor = getScore(response)
                    handleResponse(response, fromRefresh = true)
                    emitter.onComplete()
                }
            }
    }

    private fun fetchRequests(cursor: String?) {
        disposables += requestSingle(cursor)
            .subscribe({ response ->
                handleResponse(response, fromRefresh = false)
                nextCursor = getScore(response)
            }, { error ->
                onFetchError(error)
            })
    }

    abstract fun requestSingle(cursor: String?): Single<R>

    abstract fun getScore(response: R): String?

    abstract fun handleResponse(response: R, fromRefresh: Boolean)

    fun dispose() = clearDisposables()

    override fun onZeroItemsLoaded() {
        fetchRequests(nextCursor)
    }

    /**
     * A null cursor means no next page, so nothing is fetched.
     */
    override fun onItemAtEndLoaded(itemAtEnd: T) {
        nextCursor?.let { fetchRequests(it) }
    }

    protected open fun onFetchError(error: Throwable) { }

}
