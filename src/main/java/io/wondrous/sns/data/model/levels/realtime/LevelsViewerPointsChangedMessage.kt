/*
 * Realtime message reporting a viewer's points moving from one total to another; both totals are
 * required.
 */
package io.wondrous.sns.data.model.levels.realtime

import io.wondrous.sns.data.model.MessageReferenceType
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

data class LevelsViewerPointsChangedMessage(
    val newPoints: Long,
    val previousPoints: Long,
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE,
    val reference: MessageReferenceType = MessageReferenceType.UNKNOWN
) : LevelsRealtimeMessage {
     /**
      * The type is set once per class rather than by the constructor, so copy() keeps it.
      */
     override val type: MessageType = MessageType.LEVELS_VIEWER_XP_CHANGED
}
