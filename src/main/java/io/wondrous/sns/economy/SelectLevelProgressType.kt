/*
 * Combines a Unit with a level progress type by discarding the Unit and returning the type
 * unchanged.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.economy.LevelsGiftsViewModel.LevelProgressType
import kotlin.Unit

internal object SelectLevelProgressType : (Unit, LevelsGiftsViewModel.LevelProgressType) -> LevelProgressType {
    override fun invoke(unit: Unit, type: LevelProgressType) = type
}
