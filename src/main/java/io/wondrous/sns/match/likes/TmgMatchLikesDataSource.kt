package io.wondrous.sns.match.likes

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import io.reactivex.disposables.CompositeDisposable

import io.wondrous.sns.match.data.MatchGameMatch
import io.wondrous.sns.match.data.MatchLikesParams
import io.wondrous.sns.match.data.MatchRepository

import javax.inject.Inject

/**
 * The users who liked the viewer, page by page (keyed by the server's cursor). [onNewPage] is told
 * of each page that comes in; a failure of the first page goes to [onError].
 */
class TmgMatchLikesDataSource(
    private val repository: MatchRepository,
    private val onNewPage: () -> Unit,
    private val onError: (Throwable) -> Unit
) : PageKeyedDataSource<String, MatchGameMatch>() {

    /**
     * Makes the factories of the data source, one per listener.
     */
    class FactoryForFactory @Inject constructor(private val repository: MatchRepository) {

        /** [shouldShowBoostEntryPoint] is taken for the grid's boost tile, which the likes tab does not show. */
        fun create(
            onNewPage: () -> Unit,
            @Suppress("UNUSED_PARAMETER") shouldShowBoostEntryPoint: Boolean,
            onError: (Throwable) -> Unit
        ): DataSource.Factory<String, MatchGameMatch> = object : DataSource.Factory<String, MatchGameMatch>() {
            override fun create(): DataSource<String, MatchGameMatch> =
                TmgMatchLikesDataSource(repository, onNewPage, onError)
        }
    }

    private val disposables = CompositeDisposable()

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, MatchGameMatch>) {
        disposables.add(
            repository.likes(MatchLikesParams(params.requestedLoadSize))
                .firstOrError()
                .subscribe({ page ->
                    callback.onResult(page.likes, null, page.nextCursor)
                    onNewPage()
                }, onError)
        )
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, MatchGameMatch>) {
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
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, MatchGameMatch>) = Unit

    override fun invalidate() {
        disposables.dispose()
        super.invalidate()
    }
}
