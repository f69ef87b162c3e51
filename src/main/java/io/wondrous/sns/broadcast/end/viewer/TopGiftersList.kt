package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.model.SnsVideoViewer
import io.wondrous.sns.data.model.SnsVideoViewerPaginatedCollection

internal object TopGiftersList : (SnsVideoViewerPaginatedCollection) -> List<io.wondrous.sns.data.model.SnsVideoViewer> {

    /**
     * Example: 2 fans and 4 viewers give up to 6 entries, fans first, with duplicates removed.
     */
    override fun invoke(it: SnsVideoViewerPaginatedCollection): List<SnsVideoViewer> {
        // With only one or two fans, fill up the list with the other viewers
        return if (it.fans.isNotEmpty() && it.fans.size < 3) {
            (it.fans + it.objects).distinct()
        } else {
            // With no fans, or with 3 or more, fans is returned as is.
            it.fans
        }
    }
}
