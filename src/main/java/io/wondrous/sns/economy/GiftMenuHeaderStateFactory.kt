/*
 * Builds the gift menu header state from three inputs: progress shows when the type isn't NONE,
 * the favorites flag is inverted and the battle flag passes through, so NONE, false, true gives
 * false, true, true.
 */
package io.wondrous.sns.economy

internal object GiftMenuHeaderStateFactory : (LevelsGiftsViewModel.LevelProgressType, Boolean, Boolean) -> LevelsGiftsViewModel.GiftMenuHeaderState {
    override fun invoke(
        levelProgressType: LevelsGiftsViewModel.LevelProgressType,
        favoritesMinimized: Boolean,
        isInBattle: Boolean
    ) = LevelsGiftsViewModel.GiftMenuHeaderState(
        levelProgressType != LevelsGiftsViewModel.LevelProgressType.NONE,
        !favoritesMinimized,
        isInBattle
    )
}
