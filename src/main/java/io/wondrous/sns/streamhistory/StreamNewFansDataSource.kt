/*
 * Pages the new fans of a single broadcast from StreamHistoryRepository into PaginationDataSource.
 * The first page is requested by broadcast id and load size, and later pages add the nextPage key
 * from the page before.
 */
package io.wondrous.sns.streamhistory

import io.wondrous.sns.PaginationDataSource
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsStreamNewFanData
import io.wondrous.sns.data.model.SnsStreamNewFansPage

class StreamNewFansDataSource(
    private val repository: StreamHistoryRepository,
    private val broadcastId: String
) : PaginationDataSource<String, SnsStreamNewFanData, SnsStreamNewFansPage>() {

    override fun getPageResult(page: SnsStreamNewFansPage) = page.list

    override fun getNextPageKey(page: SnsStreamNewFansPage) = page.nextPage

    override fun getInitPageSingle(loadSize: Int) = repository.getStreamNewFans(broadcastId, loadSize)

    override fun getPageSingle(loadSize: Int, pageKey: String) = repository.getStreamNewFans(broadcastId, loadSize, pageKey)

    class Factory(
        private val repository: StreamHistoryRepository
    ) : PaginationDataSource.Factory<String, SnsStreamNewFanData>() {

        // Set this before newInstance. Each data source copies the value when it is created, so
        // changing it later affects only data sources built afterwards.
        var broadcastId: String = ""

        override fun newInstance() = StreamNewFansDataSource(
            repository = repository,
            broadcastId = broadcastId
        )
    }
}
