/*
 * True only for points-changed messages whose reference is the streamer level-up award; every
 * other reference gives false.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.MessageReferenceType
import io.wondrous.sns.data.model.levels.realtime.LevelsViewerPointsChangedMessage

object IsLevelUpAwardReference {

    operator fun invoke(message: LevelsViewerPointsChangedMessage): Boolean =
        message.reference == MessageReferenceType.LEVELS_STREAMER_LEVEL_UP_AWARD

}
