/*
 * Returns the same fixed log message whatever string it receives.
 */
package io.wondrous.sns.broadcast.reportStream

internal object SubmitAfterUploadMessage : (String) -> String {
    override fun invoke(s: String): String = "Call submit after upload"
}
