package io.wondrous.sns.match.matches

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import androidx.paging.rxjava2.RxPagedListBuilder

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import io.wondrous.sns.match.data.MatchGameMatch

import javax.inject.Inject

/**
 * The matches tab: the viewer's matches, a page at a time (see [TmgMatchMatchesDataSource]); [isEmpty] tells
 * whether the first page holds none, and a failed first page is told once by [loadFailed].
 */
class MatchMatchesViewModel @Inject constructor(
    dataSourceFactory: TmgMatchMatchesDataSource.FactoryForFactory
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val _matches = MutableLiveData<PagedList<MatchGameMatch>>()
    val matches: LiveData<PagedList<MatchGameMatch>> = _matches

    private val _isEmpty = MutableLiveData<Boolean>()
    val isEmpty: LiveData<Boolean> = _isEmpty

    private val _loadFailed = MutableLiveData<Throwable>()
    val loadFailed: LiveData<Throwable> = _loadFailed

    init {
        val config = PagedList.Config.Builder()
            .setInitialLoadSizeHint(PAGE_SIZE)
            .setPageSize(PAGE_SIZE)
            .setPrefetchDistance(LOADING_THRESHOLD)
            .setEnablePlaceholders(false)
            .build()
        val factory = dataSourceFactory.create({ _isEmpty.postValue(it.matches.isEmpty()) }, _loadFailed::postValue)
        disposables.add(
            RxPagedListBuilder(factory, config)
                .setFetchScheduler(Schedulers.io())
                .buildObservable()
                .subscribe(_matches::postValue, _loadFailed::postValue)
        )
    }

    /** Loads the matches again from the first page. */
    fun refresh() {
        _matches.value?.dataSource?.invalidate()
    }

    override fun onCleared() {
        disposables.clear()
    }

    private companion object {
        const val PAGE_SIZE = 10
        const val LOADING_THRESHOLD = 5
    }
}
