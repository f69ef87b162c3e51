/*
 * Holds the broadcast and streamer ids for the all-viewers dialog.
 */
package io.wondrous.sns.broadcast.end.viewer.dialog

import io.wondrous.sns.data.model.userids.TmgUserId

data class AllViewersData(
    val broadcastId: String,
    @TmgUserId val streamerId: String,
)
