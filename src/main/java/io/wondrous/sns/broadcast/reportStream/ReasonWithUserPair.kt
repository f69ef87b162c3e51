/*
 * Pairs each incoming user's details with the report reason fixed at construction, reason first
 * and user details second.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason
import kotlin.Pair

internal class ReasonWithUserPair(
    private val reason: ReportStreamReason
) : (SnsUserDetails) -> Pair<ReportStreamReason, SnsUserDetails> {
    override fun invoke(it: SnsUserDetails) = reason to it
}
