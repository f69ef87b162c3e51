/*
 * Shows either a progress bar or a retry text inside a frame, switched by viewMode, and forwards
 * taps on the retry text to a callback. The layout is inflated in init, so both child views exist
 * before viewMode is first set.
 */
package io.wondrous.sns.blockedusers.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import io.wondrous.sns.core.R
import io.wondrous.sns.util.extensions.inflate

class LoadingRetryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts null, so setting null hits the early return and both children keep the layout's own
     * visibility until a non-null mode arrives.
     */
    var viewMode: ViewMode? = null
        set(value) {
            if (value == field) return
            field = value

            when (value) {
                ViewMode.LOADING -> {
                    findViewById<ProgressBar>(R.id.sns_blocked_user_progress).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.sns_blocked_user_retry).visibility = View.GONE
                }
                ViewMode.RETRY -> {
                    findViewById<ProgressBar>(R.id.sns_blocked_user_progress).visibility = View.GONE
                    findViewById<TextView>(R.id.sns_blocked_user_retry).visibility = View.VISIBLE
                }
                else -> {
                    findViewById<ProgressBar>(R.id.sns_blocked_user_progress).visibility = View.GONE
                    findViewById<TextView>(R.id.sns_blocked_user_retry).visibility = View.GONE
                }
            }
        }

    var onRetryClickListener: (() -> Unit)? = null

    init {
        inflate(R.layout.sns_loading_retry_view, true)
        // The listener is read at tap time, so it can be set after construction; while it is null,
        // taps do nothing.
        findViewById<TextView>(R.id.sns_blocked_user_retry).setOnClickListener {
            onRetryClickListener?.invoke()
        }
    }

}
