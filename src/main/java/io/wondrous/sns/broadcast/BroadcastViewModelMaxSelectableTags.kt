/*
 * Reads the maximum number of selectable tags from the tagging config; a null value passes through
 * as is.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.StreamTaggingConfig

internal object BroadcastViewModelMaxSelectableTags : (StreamTaggingConfig) -> Int? {
    override fun invoke(it: StreamTaggingConfig): Int? = it.maxSelectableTags
}
