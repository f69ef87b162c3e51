package io.wondrous.sns

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.util.extensions.isNetworkException

/**
 * A view model over the pages of a [PaginationDataSource.Factory]: the paged [data], the state of
 * its first load as a [contentState], and the state of the later page loads.
 */
abstract class PaginationViewModel<Data, Factory : PaginationDataSource.Factory<String, Data>> @JvmOverloads constructor(
    protected val sourceFactory: Factory,
    pageSize: Int = DEFAULT_PAGE_SIZE,
    initialLoadSizeHint: Int = pageSize * 2,
    prefetchDistance: Int = pageSize
) : ViewModel() {

    /**
     * The first load asks for two pages; the next page is fetched once within one page of the
     * end. Placeholders are off, so the list holds only loaded items.
     */
    private val config = PagedList.Config.Builder()
        .setPageSize(pageSize)
        .setInitialLoadSizeHint(initialLoadSizeHint)
        .setPrefetchDistance(prefetchDistance)
        .setEnablePlaceholders(false)
        .build()

    val data: LiveData<PagedList<Data>> = LivePagedListBuilder(sourceFactory, config).build()

    private val initialLoadState = MutableLiveData<NetworkState>()

    private val _pageLoadState = MutableLiveData<NetworkState>()

    val pageLoadState: LiveData<NetworkState> = _pageLoadState

    /**
     * Follows the first load: loading, an error, or once loaded whether the list has content.
     */
    val contentState: LiveData<ContentState> = MediatorLiveData<ContentState>().apply {
        val update = {
            initialLoadState.value?.let { state -> value = toContentState(state, data.value) }
        }
        addSource(initialLoadState) { update() }
        addSource(data) { update() }
    }

    init {
        // Each state is posted on its own, after the page the source has handed to the main thread (postValue would fold a first
        // load's SUCCESS into its LOADING still queued, ahead of the page: the list then kept its empty state).
        sourceFactory.setInitialLoadListener { ArchTaskExecutor.getInstance().postToMainThread { initialLoadState.value = it } }
        sourceFactory.setPageLoadListener { _pageLoadState.postValue(it) }
    }

    /**
     * Reloads from the first page: the current source is invalidated, so the factory makes a new
     * one.
     */
    open fun refresh() {
        data.value?.dataSource?.invalidate()
    }

    /**
     * Runs the failed page load again.
     */
    fun retryLoadPage() {
        (data.value?.dataSource as? Retryable)?.retry()
    }

    private fun toContentState(state: NetworkState, list: PagedList<Data>?): ContentState = when (state.status) {
        NetworkState.Status.LOADING -> ContentState.LOADING
        NetworkState.Status.CANCELED -> ContentState.NO_LOADING
        NetworkState.Status.FAILED ->
            if (state.error?.isNetworkException() == true) ContentState.ERROR_NO_CONNECTION else ContentState.ERROR
        NetworkState.Status.SUCCESS -> when {
            list == null -> ContentState.NO_LOADING
            list.isEmpty() -> ContentState.EMPTY_DATA
            else -> ContentState.CONTENT
        }
    }

    companion object {
        private const val DEFAULT_PAGE_SIZE = 10
    }
}
