/*
 * Realtime message for a viewer's level change, carrying the new level and optionally the previous
 * one; incompatibleAction defaults to IGNORE.
 */
package io.wondrous.sns.data.model.levels.realtime

import io.wondrous.sns.data.model.MessageReferenceType
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

data class LevelsViewerLevelChangedMessage(
    val newLevel: Level,
    val previousLevel: Level? = null,
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE,
    val reference: MessageReferenceType = MessageReferenceType.UNKNOWN
) : LevelsRealtimeMessage {
   /**
    * Fixed for every instance and not a constructor parameter, so copy() cannot change it.
    */
   override val type: MessageType = MessageType.LEVELS_VIEWER_LEVEL_CHANGED
}
