/*
 * True for any level progress type other than NONE, which is the same test as ShowsProgressBar.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.economy.LevelsGiftsViewModel.LevelProgressType
import io.wondrous.sns.economy.LevelsGiftsViewModel.LevelProgressType.NONE

internal object HasLevelProgress : (LevelProgressType) -> Boolean {
    override fun invoke(it: LevelProgressType) = it != NONE
}
