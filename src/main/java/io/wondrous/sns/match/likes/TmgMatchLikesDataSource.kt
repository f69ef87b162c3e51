package io.wondrous.sns.match.likes

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import io.reactivex.disposables.CompositeDisposable

import io.wondrous.sns.match.data.MatchLikesParams
import io.wondrous.sns.match.data.MatchRepository
import io.wondrous.sns.match.grid.MatchBoostGridItem
import io.wondrous.sns.match.grid.MatchGridItem

import javax.inject.Inject

/**
 * The users who liked the viewer, page by page (keyed by the server's cursor), after the boost tile where
 * [showBoostTile]. [onNewPage] is told of each page that comes in; a failure of the first page goes to [onError].
 */
class TmgMatchLikesDataSource(
    private val repository: MatchRepository,
    private val onNewPage: () -> Unit,
    private val showBoostTile: Boolean,
    private val onError: (Throwable) -> Unit
) : PageKeyedDataSource<String, MatchGridItem>() {

    /**
     * Makes the factories of the data source, one per listener.
     */
    class FactoryForFactory @Inject constructor(private val repository: MatchRepository) {

        /** [shouldShowBoostEntryPoint]: the grid starts with the boost tile. */
        fun create(
            onNewPage: () -> Unit,
            shouldShowBoostEntryPoint: Boolean,
            onError: (Throwable) -> Unit
        ): DataSource.Factory<String, MatchGridItem> = object : DataSource.Factory<String, MatchGridItem>() {
            override fun create(): DataSource<String, MatchGridItem> =
                TmgMatchLikesDataSource(repository, onNewPage, shouldShowBoostEntryPoint, onError)
        }
    }

    private val disposables = CompositeDisposable()

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, MatchGridItem>) {
        disposables.add(
            repository.likes(MatchLikesParams(params.requestedLoadSize))
                .firstOrError()
                .subscribe({ page ->
                    callback.onResult(if (showBoostTile) listOf<MatchGridItem>(MatchBoostGridItem) + page.likes else page.likes, null, page.nextCursor)
                    onNewPage()
                }, onError)
        )
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, MatchGridItem>) {
        disposables.add(
            repository.likes(MatchLikesParams(params.requestedLoadSize, params.key))
                .firstOrError()
                .subscribe({ page ->
                    callback.onResult(page.likes, page.nextCursor)
                    onNewPage()
                }, {
                    // A failed page ends the list there.
                    callback.onResult(emptyList(), null)
                })
        )
    }

    // Pages only load forward.
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, MatchGridItem>) = Unit

    override fun invalidate() {
        disposables.dispose()
        super.invalidate()
    }
}
