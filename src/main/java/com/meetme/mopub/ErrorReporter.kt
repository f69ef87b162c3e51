package com.meetme.mopub

import android.util.Log

/**
 * Reports the non-fatal errors of the ad networks' set-up (e.g. an SDK that failed to
 * initialize): they go to the log, and to the reporter the app sets, if any.
 */
object ErrorReporter {

    private const val TAG = "MopubErrors"

    /** Receives every reported error; set by the app (e.g. to its crash reporting). */
    @JvmStatic
    var reporter: ((Throwable) -> Unit)? = null

    @JvmStatic
    fun report(error: Throwable) {
        Log.e(TAG, error.message, error)
        reporter?.invoke(error)
    }
}
