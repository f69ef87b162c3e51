/*
 * Reads whether a video has sub-only chat enabled. ChatTypeChangedMessageMapper uses this value
 * for the current broadcast.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideo

internal object SubOnlyChatEnabledSelector : (SnsVideo) -> Boolean {
    override fun invoke(video: SnsVideo): Boolean = video.isSubOnlyChatEnabled
}
