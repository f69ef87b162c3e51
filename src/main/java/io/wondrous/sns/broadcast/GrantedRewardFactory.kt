/*
 * Builds a granted-reward record for the fixed user from a level's image and tint color and a
 * message's points change.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.realtime.LevelsViewerPointsChangedMessage

class GrantedRewardFactory(
    private val userId: String
) {

    /**
     * Granted points are newPoints minus previousPoints, e.g. 1200 and 1000 give 200.
     */
    operator fun invoke(
        level: Level,
        levelUpAward: LevelsViewerPointsChangedMessage
    ): LevelsUserGrantedReward = LevelsUserGrantedReward(
        userId,
        (levelUpAward.newPoints - levelUpAward.previousPoints),
        level.mediumImageUrl,
        level.group.tintColor
    )

}
