/*
 * Packs the enabled flag and a video Option into a Pair with the Option first, which is the order
 * that SubOnlyChatToggle and SubOnlyChatDefinedFilter destructure.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideo
import sns.option.Option

private object SubOnlyChatVideoPair : (Boolean, Option<out SnsVideo>) -> Pair<Option<out SnsVideo>, Boolean> {
    override fun invoke(enabled: Boolean, videoOption: Option<out SnsVideo>): Pair<Option<out SnsVideo>, Boolean> {
        return Pair(videoOption, enabled)
    }
}
