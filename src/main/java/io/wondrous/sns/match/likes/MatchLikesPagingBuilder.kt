/*
 * Builds an RxJava stream of paged likes lists. Pages are fetched on the io scheduler, ten at a
 * time, with no placeholders.
 */
package io.wondrous.sns.match.likes

import androidx.paging.PagedList
import androidx.paging.rxjava2.RxPagedListBuilder

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

private const val PAGE_SIZE = 10
private const val LOADING_THRESHOLD = 5

class MatchLikesPagingBuilder @Inject constructor(
    private val matchesDataSourceFactory: TmgMatchLikesDataSource.FactoryForFactory
) {
    /**
     * Read only when the data source fires its callback, so it may be set after build; null means
     * nothing happens.
     */
    var onNewPage: Function0<Unit>? = null

    fun build(shouldShowBoostEntryPoint: Boolean, onError: (Throwable) -> Unit): Observable<out PagedList<*>> {
        val config: PagedList.Config = PagedList.Config.Builder().run {
            setInitialLoadSizeHint(PAGE_SIZE)
            setPageSize(PAGE_SIZE)
            // The next page is requested once the user is within five items of the end.
            setPrefetchDistance(LOADING_THRESHOLD)
            setEnablePlaceholders(false)
            build()
        }

        return RxPagedListBuilder(
            matchesDataSourceFactory.create({ onNewPage?.invoke() }, shouldShowBoostEntryPoint, onError),
            config
        ).run {
            setFetchScheduler(Schedulers.io())
            buildObservable()
        }
    }
}
