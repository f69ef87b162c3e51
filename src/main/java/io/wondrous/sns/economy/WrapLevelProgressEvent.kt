/*
 * Wraps a level progress type in a new LiveDataEvent on each call.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.economy.LevelsGiftsViewModel.LevelProgressType

internal object WrapLevelProgressEvent : (LevelProgressType) -> LiveDataEvent<LevelProgressType> {
    override fun invoke(it: LevelProgressType) = LiveDataEvent(it)
}
