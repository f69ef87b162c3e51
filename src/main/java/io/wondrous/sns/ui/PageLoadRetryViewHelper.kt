/*
 * Keeps a single loading/retry row inside a ConcatAdapter2 and switches it between loading, retry
 * and hidden according to page load states. The row is added once at construction and starts
 * disabled. Both onPageStateChanged overloads map their own state type onto the same three
 * actions.
 */
package io.wondrous.sns.ui

import android.content.Context
import androidx.annotation.VisibleForTesting
import io.wondrous.sns.NetworkState
import io.wondrous.sns.bonus.ContentState
import sns.core.R
import unnamed.ConcatAdapter2

class PageLoadRetryViewHelper(context: Context, private val mergeAdapter: ConcatAdapter2, retryListener: () -> Unit) {

    @VisibleForTesting
    val loadingRetryView = LoadingRetryView(context).apply {
        onRetryClickListener = retryListener
    }

    init {
        mergeAdapter.addViewAt(loadingRetryView, R.id.sns_load_retry_view_type)
        // Starts disabled, so the list shows no such row until a load state arrives.
        mergeAdapter.setViewEnabled(loadingRetryView, false)
    }

    private fun showPageLoading() {
        loadingRetryView.viewMode = LoadingRetryView.ViewMode.LOADING
        mergeAdapter.setViewEnabled(loadingRetryView, true)
    }

    private fun showPageRetry() {
        loadingRetryView.viewMode = LoadingRetryView.ViewMode.RETRY
        mergeAdapter.setViewEnabled(loadingRetryView, true)
    }

    fun hidePageLoadRetryView() {
        mergeAdapter.setViewEnabled(loadingRetryView, false)
    }

    fun onPageStateChanged(networkState: NetworkState?) {
        // A null state, or a status not listed, falls to else and leaves the row as it is.
        when (networkState?.status) {
            NetworkState.Status.LOADING -> showPageLoading()
            NetworkState.Status.FAILED -> showPageRetry()
            NetworkState.Status.SUCCESS, NetworkState.Status.CANCELED -> hidePageLoadRetryView()
            else -> {}
        }
    }

    fun onPageStateChanged(contentState: ContentState) {
        when (contentState) {
            ContentState.LOADING -> showPageLoading()
            // Both error kinds show the same retry row, and a click on it calls retryListener.
            ContentState.ERROR, ContentState.ERROR_NO_CONNECTION -> showPageRetry()
            ContentState.CONTENT, ContentState.EMPTY_DATA, ContentState.NO_LOADING -> hidePageLoadRetryView()
            else -> {}
        }
    }
}
