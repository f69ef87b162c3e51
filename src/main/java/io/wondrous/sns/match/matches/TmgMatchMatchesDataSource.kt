package io.wondrous.sns.match.matches

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import io.reactivex.disposables.CompositeDisposable

import io.wondrous.sns.match.data.MatchGameMatch
import io.wondrous.sns.match.data.MatchGameMatches
import io.wondrous.sns.match.data.MatchRepository

import javax.inject.Inject

/**
 * The viewer's matches, page by page (keyed by the server's cursor). [onFirstPage] is told of the first page;
 * a failure of the first page goes to [onError].
 */
class TmgMatchMatchesDataSource(
    private val repository: MatchRepository,
    private val onFirstPage: (MatchGameMatches) -> Unit,
    private val onError: (Throwable) -> Unit
) : PageKeyedDataSource<String, MatchGameMatch>() {

    /**
     * Makes the factories of the data source, one per listener.
     */
    class FactoryForFactory @Inject constructor(private val repository: MatchRepository) {

        fun create(
            onFirstPage: (MatchGameMatches) -> Unit,
            onError: (Throwable) -> Unit
        ): DataSource.Factory<String, MatchGameMatch> = object : DataSource.Factory<String, MatchGameMatch>() {
            override fun create(): DataSource<String, MatchGameMatch> =
                TmgMatchMatchesDataSource(repository, onFirstPage, onError)
        }
    }

    private val disposables = CompositeDisposable()

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, MatchGameMatch>) {
        disposables.add(
            repository.matches(params.requestedLoadSize, FIRST_PAGE)
                .firstOrError()
                .subscribe({ page ->
                    callback.onResult(page.matches, null, page.nextCursor)
                    onFirstPage(page)
                }, onError)
        )
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, MatchGameMatch>) {
        disposables.add(
            repository.matches(params.requestedLoadSize, params.key)
                .firstOrError()
                .subscribe({ page ->
                    callback.onResult(page.matches, page.nextCursor)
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

    private companion object {
        /** The cursor of the first page. */
        const val FIRST_PAGE = ""
    }
}
