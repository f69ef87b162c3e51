/*
 * True for any progress type other than NONE, which is the same test as HasLevelProgress.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.economy.LevelsGiftsViewModel.LevelProgressType
import io.wondrous.sns.economy.LevelsGiftsViewModel.LevelProgressType.NONE

internal object ShowsProgressBar : (LevelProgressType) -> Boolean {
    override fun invoke(it: LevelProgressType) = it != NONE
}
