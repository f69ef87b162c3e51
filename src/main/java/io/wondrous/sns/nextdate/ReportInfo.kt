/*
 * Bundles broadcast, user and stream client ids with a function from string to string.
 */
package io.wondrous.sns.nextdate

import io.wondrous.sns.data.model.userids.TmgUserId

data class ReportInfo(
    val broadcastId: String,
    @TmgUserId val networkUserId: String,
    val streamClientId: String,
    val chatParticipantIdProvider: (String) -> String
)
