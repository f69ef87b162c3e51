/*
 * Adapts StreamHistoryRepository to PaginationDataSource. The first page is requested with only a
 * load size, and each later page uses the nextPage key read from the previous page, whose list
 * supplies the items. Factory builds a fresh data source over the same repository on each
 * newInstance call.
 */
package io.wondrous.sns.streamhistory

import io.wondrous.sns.PaginationDataSource
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsStreamHistoryData
import io.wondrous.sns.data.model.SnsStreamHistoryPage

class StreamHistoryDataSource(
    private val repository: StreamHistoryRepository
) : PaginationDataSource<String, SnsStreamHistoryData, SnsStreamHistoryPage>() {

    override fun getPageResult(page: SnsStreamHistoryPage) = page.list

    override fun getNextPageKey(page: SnsStreamHistoryPage) = page.nextPage

    override fun getInitPageSingle(loadSize: Int) = repository.getStreamHistory(loadSize)

    override fun getPageSingle(loadSize: Int, pageKey: String) = repository.getStreamHistory(loadSize, pageKey)

    class Factory(
        private val repository: StreamHistoryRepository
    ) : PaginationDataSource.Factory<String, SnsStreamHistoryData>() {

        override fun newInstance() = StreamHistoryDataSource(repository)
    }
}
