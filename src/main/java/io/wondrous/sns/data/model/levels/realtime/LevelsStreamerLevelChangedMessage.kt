/*
 * Carries the streamer's new level and, when known, the previous one; the application name comes
 * from LevelsRealtimeMessage.
 */
package io.wondrous.sns.data.model.levels.realtime

import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * Level change for the streamer. incompatibleAction defaults to IGNORE.
 */
data class LevelsStreamerLevelChangedMessage(
    val newLevel: Level,
    val previousLevel: Level? = null,
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
) : LevelsRealtimeMessage {

    /**
     * Declared in the body, so the type is fixed and is left out of equals and copy.
     */
    override val type: MessageType = MessageType.LEVELS_STREAMER_LEVEL_CHANGED
}
