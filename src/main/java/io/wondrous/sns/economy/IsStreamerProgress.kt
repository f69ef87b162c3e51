/*
 * True only for the STREAMER progress type, so NONE and any other type give false.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.economy.LevelsGiftsViewModel.LevelProgressType
import io.wondrous.sns.economy.LevelsGiftsViewModel.LevelProgressType.STREAMER

internal object IsStreamerProgress : (LevelProgressType) -> Boolean {
    override fun invoke(it: LevelProgressType) = it == STREAMER
}
