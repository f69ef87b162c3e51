/*
 * Pages the top gifters of a single broadcast from StreamHistoryRepository into
 * PaginationDataSource. The first request carries the broadcast id and load size, and each later
 * request also passes the nextPage key of the previous page.
 */
package io.wondrous.sns.streamhistory

import io.wondrous.sns.PaginationDataSource
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsStreamTopGiftersPage
import io.wondrous.sns.data.model.SnsTopGifter

class StreamTopGiftersDataSource(
    private val repository: StreamHistoryRepository,
    private val broadcastId: String
) : PaginationDataSource<String, SnsTopGifter, SnsStreamTopGiftersPage>() {

    override fun getPageResult(page: SnsStreamTopGiftersPage) = page.list

    override fun getNextPageKey(page: SnsStreamTopGiftersPage) = page.nextPage

    override fun getInitPageSingle(loadSize: Int) = repository.getStreamTopGifters(broadcastId, loadSize)

    override fun getPageSingle(loadSize: Int, pageKey: String) =
            repository.getStreamTopGifters(broadcastId, loadSize, pageKey)

    class Factory(
        private val repository: StreamHistoryRepository
    ) : PaginationDataSource.Factory<String, SnsTopGifter>() {

        // Read only in newInstance, so it must hold the target broadcast before a data source is
        // created. Sources that already exist keep the id they were built with.
        var broadcastId: String = ""

        override fun newInstance() = StreamTopGiftersDataSource(
            repository = repository,
            broadcastId = broadcastId
        )
    }
}
