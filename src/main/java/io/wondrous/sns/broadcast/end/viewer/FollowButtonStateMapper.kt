/*
 * Builds the follow button state from a checked flag and attaches the broadcast id that was fixed
 * at construction.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.broadcast.end.viewer.data.FollowButtonStateData

internal class FollowButtonStateMapper(private val broadcastId: String) : (Boolean) -> FollowButtonStateData {
    override fun invoke(checked: Boolean) = FollowButtonStateData(broadcastId, checked)
}
