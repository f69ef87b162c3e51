package io.wondrous.sns.blockedusers

import android.content.Context
import io.wondrous.sns.NetworkState
import io.wondrous.sns.core.R
import io.wondrous.sns.ui.LoadingRetryView
import io.wondrous.sns.ui.ViewMode
import androidx.recyclerview.widget.ConcatAdapter

class PageLoadRetryViewHelper(
    context: Context,
    private val mergeAdapter: ConcatAdapter,
    retryListener: () -> Unit
) {

    /**
     * One view serves both the loading and retry modes.
     */
    val loadingRetryView = LoadingRetryView(context).apply {
        setOnRetryClickListener(retryListener)
    }

    /**
     * Starts in the same state that hidePageLoadRetryView leaves it in.
     */
    init {
        mergeAdapter.c(loadingRetryView, R.id.sns_load_retry_view_type)
        mergeAdapter.o(loadingRetryView, false)
    }

    private fun showPageLoading() {
        loadingRetryView.viewMode = ViewMode.LOADING
        mergeAdapter.o(loadingRetryView, true)
    }

    private fun showPageRetry() {
        loadingRetryView.viewMode = ViewMode.RETRY
        mergeAdapter.o(loadingRetryView, true)
    }

    fun hidePageLoadRetryView() {
        mergeAdapter.o(loadingRetryView, false)

    }

    /**
     * A null state or any other status leaves the view unchanged; CANCELED is handled like
     * SUCCESS, so no retry is offered.
     */
    fun onPageStateChanged(networkState: NetworkState?) {
        when (networkState?.status) {
            NetworkState.Status.LOADING -> showPageLoading()
            NetworkState.Status.SUCCESS, NetworkState.Status.CANCELED -> hidePageLoadRetryView()
            NetworkState.Status.FAILED -> showPageRetry()
            else -> {}
        }
    }
}
