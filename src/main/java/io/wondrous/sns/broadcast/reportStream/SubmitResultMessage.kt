/*
 * Formats a log line that embeds the submit result's string form after a fixed prefix.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.rx.Result

internal object SubmitResultMessage : (Result<Boolean>) -> String {
    override fun invoke(result: Result<Boolean>): String = "Submit report. User was blocked: $result"
}
