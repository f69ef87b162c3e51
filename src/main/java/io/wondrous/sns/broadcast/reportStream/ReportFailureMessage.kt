/*
 * Supplies the fixed log message used when submitting a report fails.
 */
package io.wondrous.sns.broadcast.reportStream

internal object ReportFailureMessage : () -> String {
    override fun invoke(): String = "Failed to Submit Report"
}
