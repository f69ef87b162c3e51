package io.wondrous.sns.match.likes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import io.reactivex.disposables.CompositeDisposable

import io.wondrous.sns.match.data.MatchRepository
import io.wondrous.sns.match.grid.MatchGridItem

import javax.inject.Inject

/**
 * The likes tab: the users who liked the viewer, a page at a time (see [MatchLikesPagingBuilder]), after the
 * boost tile where the config turns it on, built once the match config is in; a failed first page is told once by [loadFailed].
 */
class MatchLikesViewModel @Inject constructor(
    pagingBuilder: MatchLikesPagingBuilder,
    repository: MatchRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val _likes = MutableLiveData<PagedList<MatchGridItem>>()
    val likes: LiveData<PagedList<MatchGridItem>> = _likes

    private val _loadFailed = MutableLiveData<Throwable>()
    val loadFailed: LiveData<Throwable> = _loadFailed

    init {
        disposables.add(
            repository.getMatchConfig()
                .take(1)
                .switchMap { config -> pagingBuilder.build(config.likes.isBoostEntryPointEnabled, _loadFailed::postValue) }
                .subscribe({
                    // The data source's items are the boost tile and the likes (see TmgMatchLikesDataSource).
                    @Suppress("UNCHECKED_CAST")
                    _likes.postValue(it as PagedList<MatchGridItem>)
                }, _loadFailed::postValue)
        )
    }

    /** Loads the likes again from the first page. */
    fun refresh() {
        _likes.value?.dataSource?.invalidate()
    }

    override fun onCleared() {
        disposables.clear()
    }
}
