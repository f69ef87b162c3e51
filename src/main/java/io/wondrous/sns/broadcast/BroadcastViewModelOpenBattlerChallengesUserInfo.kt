/*
 * Chooses which battler's UserInfo to build from an optional battle: the left streamer with
 * BATTLER_LEFT when isLeft is true, otherwise the right streamer with BATTLER_RIGHT.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.challenges.main.data.UserInfo
import io.wondrous.sns.data.model.battles.SnsBattle
import sns.option.Option
import sns.option.toOption

internal object BroadcastViewModelOpenBattlerChallengesUserInfo : (Boolean, Option<SnsBattle>) -> Option<UserInfo> by { isLeft, battle ->
    battle.orNull()
        ?.run {
            // When the battle is absent, this block is skipped and the result is Option.empty().
            if (isLeft) {
                UserInfo(leftStreamer.userId, UserInfo.Role.BATTLER_LEFT)
            } else {
                UserInfo(rightStreamer.userId, UserInfo.Role.BATTLER_RIGHT)
            }
        }
        ?.toOption()
        ?: Option.empty()
}
