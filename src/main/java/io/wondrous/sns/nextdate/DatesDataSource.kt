/*
 * Pages date entries from NextDateRepository into a PagesCache: the first page is fetched without
 * a key, each later page with the previous page's nextPage string, and each page's list becomes
 * its items. Factory creates one source per cache it receives.
 */
package io.wondrous.sns.nextdate

import io.wondrous.sns.CachedPaginationDataSource
import io.wondrous.sns.PagesCache
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.model.SnsDateData
import io.wondrous.sns.data.model.SnsNextDateDatesPage

import io.reactivex.Single

class DatesDataSource(
    private val repository: NextDateRepository,
    cache: PagesCache<String, SnsDateData>
) : CachedPaginationDataSource<String, SnsDateData, SnsNextDateDatesPage>(cache) {

    override fun getPageSingle(loadSize: Int, pageKey: String): Single<SnsNextDateDatesPage> =
        repository.getDates(loadSize, pageKey)

    override fun getInitPageSingle(loadSize: Int): Single<SnsNextDateDatesPage> =
        repository.getDates(loadSize)

    override fun getNextPageKey(page: SnsNextDateDatesPage): String? =
        page.nextPage

    override fun getPageResult(page: SnsNextDateDatesPage): List<SnsDateData> =
        page.list

    class Factory(private val repository: NextDateRepository) :
        CachedPaginationDataSource.Factory<String, SnsDateData>() {

        /**
         * Each call builds a new source that shares the factory's repository but uses the given
         * cache.
         */
        override fun newInstance(cache: PagesCache<String, SnsDateData>): DatesDataSource =
            DatesDataSource(repository, cache)
    }
}
