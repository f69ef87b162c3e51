package io.wondrous.sns.livepreview.feed

import android.view.View
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.livepreview.LivePreviewState

/**
 * A feed item that can play a live preview of its user's broadcast inside [View]s of its own.
 */
interface LivePreviewFeedItem {

    /**
     * Adds (or reuses) the preview of [userId]'s broadcast inside [view], the item at [position].
     */
    fun addLivePreview(
        view: View,
        position: Int,
        @TmgUserId userId: String,
        detailedSourceInfo: SnsEventLiveViewBroadcastBody.DetailedSourceInfo?,
        previewMaxDuration: Long,
        livePreviewType: String,
        onPreviewStateChanged: ((LivePreviewState) -> Unit)?
    )

    /**
     * Adds the preview when previews are enabled and there is a user, removes it otherwise.
     */
    fun bindLivePreview(
        view: View,
        isLivePreviewEnabled: Boolean,
        position: Int,
        @TmgUserId userId: String?,
        detailedSourceInfo: SnsEventLiveViewBroadcastBody.DetailedSourceInfo?,
        previewMaxDuration: Long,
        livePreviewType: String,
        onPreviewStateChanged: ((LivePreviewState) -> Unit)?
    )

    fun removeLivePreview()

    /**
     * Asks the item to start its preview, now that it is the one chosen to play.
     */
    fun requestLivePreview()

    fun supportsLivePreview(): Boolean
}
