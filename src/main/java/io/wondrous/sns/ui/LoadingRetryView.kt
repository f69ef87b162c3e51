package io.wondrous.sns.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.meetme.util.android.viewId

import io.wondrous.sns.util.extensions.inflate

import kotlin.properties.Delegates

import sns.core.R

/**
 * View with 2 modes.
 * * [ViewMode.LOADING] mode is represented by the [R.id.sns_progress] widget (e.g., a spinner) at
 * the center of the view.
 * * [ViewMode.RETRY] mode is represented by the [R.id.sns_retry] widget at the center of the view.
 * [R.id.sns_retry] widget should contain all the information required to attempt loading content.
 *
 * Provide any click listener via [onRetryClickListener].
 */
class LoadingRetryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    enum class ViewMode {
        LOADING,
        RETRY
    }

    private val progressView: View by viewId(R.id.sns_progress)
    private val retryView: View by viewId(R.id.sns_retry)

    /**
     * Invoked when the retry widget is clicked.
     */
    var onRetryClickListener: (() -> Unit)? = null

    /**
     * [ViewMode] used. Defaults to null.
     */
    var viewMode by Delegates.observable<ViewMode?>(null) { _, oldVal, newVal ->
        if (newVal == oldVal) {
            // Assigning the current mode again leaves visibility untouched.
            return@observable
        }

        when (newVal) {
            ViewMode.LOADING -> {
                progressView.visibility = View.VISIBLE
                retryView.visibility = View.GONE
            }

            ViewMode.RETRY -> {
                progressView.visibility = View.GONE
                retryView.visibility = View.VISIBLE
            }

            null -> {
                progressView.visibility = View.GONE
                retryView.visibility = View.GONE
            }
        }
    }

    init {
        // Must run before retryView is used, because viewId resolves children of the inflated
        // layout.
        inflate(R.layout.sns_loading_retry_view, true)
        // The listener is read at click time, so it can be set or replaced after construction.
        retryView.setOnClickListener { onRetryClickListener?.invoke() }
    }
}
