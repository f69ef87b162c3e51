/*
 * Pages the viewers of a single broadcast from StreamHistoryRepository into PaginationDataSource.
 * The opening request uses the broadcast id and load size, and each later request also passes the
 * nextPage key returned with the page before it.
 */
package io.wondrous.sns.streamhistory

import io.wondrous.sns.PaginationDataSource
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsStreamViewersPage
import io.wondrous.sns.data.model.SnsViewer

class StreamViewersDataSource(
    private val repository: StreamHistoryRepository,
    private val broadcastId: String
) : PaginationDataSource<String, SnsViewer, SnsStreamViewersPage>() {

    override fun getPageResult(page: SnsStreamViewersPage) = page.list

    override fun getNextPageKey(page: SnsStreamViewersPage) = page.nextPage

    override fun getInitPageSingle(loadSize: Int) = repository.getStreamViewers(broadcastId, loadSize)

    override fun getPageSingle(loadSize: Int, pageKey: String) =
            repository.getStreamViewers(broadcastId, loadSize, pageKey)

    class Factory(
        private val repository: StreamHistoryRepository
    ) : PaginationDataSource.Factory<String, SnsViewer>() {

        // Assign the broadcast before newInstance runs. The id is copied into each new data
        // source, so later changes leave existing sources untouched.
        var broadcastId: String = ""

        override fun newInstance() = StreamViewersDataSource(
            repository = repository,
            broadcastId = broadcastId
        )
    }
}
