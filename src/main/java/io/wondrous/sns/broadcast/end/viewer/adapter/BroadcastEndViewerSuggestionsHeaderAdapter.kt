/*
 * Header row from a single layout that reports a span size of 3 at every position.
 */
package io.wondrous.sns.broadcast.end.viewer.adapter

import sns.core.R
import unnamed.SingleLayoutHeaderAdapter

class BroadcastEndViewerSuggestionsHeaderAdapter :
    SingleLayoutHeaderAdapter(R.layout.sns_broadcast_end_viewer_suggestion_header_item) {

    override fun getSpanSize(position: Int): Int {
        return 3
    }
}
