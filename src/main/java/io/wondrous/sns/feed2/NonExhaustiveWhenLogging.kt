package io.wondrous.sns.feed2

import android.util.Log

/**
 * Logs, under this tag, that a `when` over [subject] met a case that it does not handle.
 */
internal fun String.logNonExhaustiveWhenStatementError(subject: String) {
    Log.e(this, "Unhandled $subject in a when statement")
}
