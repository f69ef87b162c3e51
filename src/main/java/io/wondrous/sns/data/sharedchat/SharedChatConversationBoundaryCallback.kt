/*
 * Base for paging shared-chat conversation lists. Subclasses choose the endpoint in callApi and
 * store the items in insertRequests. This class runs each request on the IO scheduler, maps
 * failures, and picks the next cursor from every response.
 */
package io.wondrous.sns.data.sharedchat

import io.wondrous.sns.api.tmg.sharedchat.TmgSharedChatApi
import io.wondrous.sns.api.tmg.sharedchat.model.TmgApiSharedChatConversation
import io.wondrous.sns.api.tmg.sharedchat.response.TmgSharedConversationResponse
import io.wondrous.sns.data.common.PagedBoundaryCallback
import io.wondrous.sns.data.exception.ConnectionFailedException
import io.wondrous.sns.data.exception.SnsMaintenanceException
import io.wondrous.sns.data.model.sharedchat.SharedChatConversation
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.util.extensions.isNetworkException

import retrofit2.HttpException

import sns.data.db.sharedchat.TmgSharedChatLocalStorage

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

abstract class SharedChatConversationBoundaryCallback(
    private val api: TmgSharedChatApi,
    protected val localStorage: TmgSharedChatLocalStorage,
    protected val converter: TmgConverter
) : PagedBoundaryCallback<SharedChatConversation, TmgSharedConversationResponse>() {

    override fun requestSingle(cursor: String?): Single<TmgSharedConversationResponse> {
        return callApi(api, cursor)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext {
                // Network failures become ConnectionFailedException, and HTTP 502 or 503 become
                // SnsMaintenanceException. Any other error is turned into an empty page, which
                // getScore then treats as the end of paging.
                when {
                    it.isNetworkException() -> {
                        Single.error(ConnectionFailedException())
                    }
                    ((it as? HttpException)?.code() == 502) or ((it as? HttpException)?.code() == 503) -> {
                        Single.error(SnsMaintenanceException())
                    }
                    else -> {
                        Single.just(TmgSharedConversationResponse(limit = 0, total = 0, nextCursor = null, items = emptyList()))
                    }
                }
            }
    }

    abstract fun callApi(api: TmgSharedChatApi, cursor: String?): Single<TmgSharedConversationResponse>

    override fun getScore(response: TmgSharedConversationResponse): String? {
        val items = response.items
        val cursor = response.nextCursor

        // Paging goes on only after a full page that has a cursor. With limit 20, 20 items and
        // cursor c, it returns c. With 15 items, no items, or a null or empty cursor, it returns
        // null.
        return if (
            items.isEmpty()
            || items.size != response.limit
            || cursor.isNullOrEmpty()
        ) {
            null
        } else {
            cursor
        }
    }

    /**
     * Every response, refreshed or not, goes to the subclass unchanged.
     */
    override fun handleResponse(response: TmgSharedConversationResponse, fromRefresh: Boolean) {
        insertRequests(response.items, fromRefresh)
    }

    abstract fun insertRequests(requests: List<TmgApiSharedChatConversation>, fromRefresh: Boolean)
}
