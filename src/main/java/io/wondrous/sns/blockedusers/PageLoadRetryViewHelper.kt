/*
 * Drives a loading-or-retry row inside a concatenated adapter for paged lists. The constructor
 * registers the row disabled, and onPageStateChanged maps each network status to a loading, retry
 * or hidden row, setting the mode before enabling it.
 */
package io.wondrous.sns.blockedusers

import android.content.Context
import io.wondrous.sns.NetworkState
import io.wondrous.sns.core.R
import io.wondrous.sns.ui.LoadingRetryView
import io.wondrous.sns.ui.LoadingRetryView.ViewMode
import unnamed.ConcatAdapter2

class PageLoadRetryViewHelper(
    context: Context,
    private val mergeAdapter: ConcatAdapter2,
    retryListener: () -> Unit
) {

    val loadingRetryView = LoadingRetryView(context).apply {
        onRetryClickListener = retryListener
    }

    init {
        // Added once under its own view type id and kept disabled until a page load starts.
        mergeAdapter.addViewAt(loadingRetryView, R.id.sns_load_retry_view_type)
        mergeAdapter.setViewEnabled(loadingRetryView, false)
    }

    private fun showPageLoading() {
        loadingRetryView.viewMode = ViewMode.LOADING
        mergeAdapter.setViewEnabled(loadingRetryView, true)
    }

    private fun showPageRetry() {
        loadingRetryView.viewMode = ViewMode.RETRY
        mergeAdapter.setViewEnabled(loadingRetryView, true)
    }

    fun hidePageLoadRetryView() {
        mergeAdapter.setViewEnabled(loadingRetryView, false)

    }

    fun onPageStateChanged(networkState: NetworkState?) {
        when (networkState?.status) {
            NetworkState.Status.LOADING -> showPageLoading()
            // A canceled load hides the row just like a success; a null state or any other status
            // leaves the row as it is.
            NetworkState.Status.SUCCESS, NetworkState.Status.CANCELED -> hidePageLoadRetryView()
            NetworkState.Status.FAILED -> showPageRetry()
            else -> {}
        }
    }
}
