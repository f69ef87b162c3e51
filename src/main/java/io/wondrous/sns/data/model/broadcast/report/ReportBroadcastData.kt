/*
 * Bundles a broadcast report: broadcast id, user details, optional source and report details.
 */
package io.wondrous.sns.data.model.broadcast.report

import io.wondrous.sns.data.model.SnsUserDetails

data class ReportBroadcastData @JvmOverloads constructor(
    val broadcastId: String,
    val userDetails: SnsUserDetails,
    val broadcastSource: String?,
    val reportDetails: ReportDetails = ReportDetails()
) {

    /**
     * Copied once at construction, and not part of equals.
     */
    val userParseId: String = userDetails.user.objectId
}
