/*
 * Keeps a video-option and flag pair only when the video Option is defined, whatever the Boolean
 * holds.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideo
import sns.option.Option

private object SubOnlyChatDefinedFilter : (Pair<out Option<out SnsVideo>, Boolean>) -> Boolean {
    override fun invoke(pair: Pair<out Option<out SnsVideo>, Boolean>): Boolean {
        val (videoOption, _) = pair
        return videoOption.isDefined()
    }
}
