package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.model.SnsVideoViewer

/**
 * An empty result always hides top gifters, since 0 is below 3.
 */
internal object EmptyTopGifters : (Throwable) -> List<io.wondrous.sns.data.model.SnsVideoViewer> {

    // Falls back to an empty list on error
    override fun invoke(it: Throwable) = emptyList<SnsVideoViewer>()
}
