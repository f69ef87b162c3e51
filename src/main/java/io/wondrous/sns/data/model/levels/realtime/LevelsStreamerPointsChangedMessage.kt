/*
 * Carries the streamer's points before and after a change; the application name comes from
 * LevelsRealtimeMessage.
 */
package io.wondrous.sns.data.model.levels.realtime

import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * The streamer's points changed. incompatibleAction defaults to IGNORE.
 */
data class LevelsStreamerPointsChangedMessage(
    val newPoints: Long,
    val previousPoints: Long,
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
) : LevelsRealtimeMessage {

    /**
     * A body property, so the type is fixed and is not part of equals or copy.
     */
    override val type: MessageType = MessageType.LEVELS_STREAMER_SP_CHANGED
}
