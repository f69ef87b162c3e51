/*
 * Keeps one live-preview host view per delegate and places it inside a feed item's view group.
 * bindLivePreview chooses between adding and removing the preview. addLivePreview inflates the
 * host view once, updates its settings, puts it behind the item's other children and shows it only
 * while the preview is playing. removeLivePreview hides, resets and detaches the view, then drops
 * it so the next add inflates a fresh one.
 */
package io.wondrous.sns.livepreview.feed

import android.view.View
import android.view.ViewGroup

import androidx.annotation.RestrictTo

import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.livepreview.LivePreviewState
import io.wondrous.sns.livepreview.LivePreviewStateListener
import io.wondrous.sns.livepreview.data.LivePreviewInput
import io.wondrous.sns.livepreview.view.SnsLivePreviewHostView
import io.wondrous.sns.util.extensions.inflate

import sns.live.preview.R

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class LivePreviewFeedItemDelegate(
    private var livePreviewView: SnsLivePreviewHostView? = null
) : LivePreviewFeedItem {

    override fun addLivePreview(
        view: View,
        position: Int,
        @TmgUserId userId: String,
        detailedSourceInfo: SnsEventLiveViewBroadcastBody.DetailedSourceInfo?,
        previewMaxDuration: Long,
        livePreviewType: String,
        onPreviewStateChanged: ((LivePreviewState) -> Unit)?
    ) {
        // Throws ClassCastException when the item view is not a ViewGroup.
        val viewGroup = view as ViewGroup
        // Inflated only when no view is held. It is reused across calls until removeLivePreview
        // clears it, and false keeps inflation from attaching it.
        if (livePreviewView == null) livePreviewView =
            viewGroup.inflate(R.layout.sns_live_preview_layout, false) as SnsLivePreviewHostView
        livePreviewView?.apply {
            maxVideoDurationInSec = previewMaxDuration
            previewDetailedSourceInfo = detailedSourceInfo
            previewType = livePreviewType
            previewPositionInList = position
            // Index 0 puts the preview behind the item's other children. The parent check keeps a
            // reused view from being added twice, and the view starts hidden until the listener
            // reports a playable state.
            if (parent == null) viewGroup.addView(this, 0).also { visibility = View.GONE }
            previewInputData = LivePreviewInput.UserId(userId)
            // Each call replaces the listener, so only the most recent callback receives state
            // changes.
            previewStateListener = LivePreviewStateListener { state ->
                onPreviewStateChanged?.invoke(state)
                // Loaded and Previewing show the view, and every other state hides it.
                visibility = if (state is LivePreviewState.Loaded || state is LivePreviewState.Previewing) View.VISIBLE else View.GONE
            }
        }
    }

    override fun bindLivePreview(
        view: View,
        isLivePreviewEnabled: Boolean,
        position: Int,
        @TmgUserId userId: String?,
        detailedSourceInfo: SnsEventLiveViewBroadcastBody.DetailedSourceInfo?,
        previewMaxDuration: Long,
        livePreviewType: String,
        onPreviewStateChanged: ((LivePreviewState) -> Unit)?
    ) {
        // A null userId is handled the same as a disabled preview.
        if (isLivePreviewEnabled && userId != null) {
            addLivePreview(view, position, userId, detailedSourceInfo, previewMaxDuration, livePreviewType, onPreviewStateChanged)
        } else {
            removeLivePreview()
        }
    }

    override fun removeLivePreview() {
        livePreviewView?.visibility = View.GONE
        livePreviewView?.reset()
        livePreviewView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        // Clearing the field makes the next addLivePreview inflate a new view.
        livePreviewView = null
    }

    override fun requestLivePreview() {
        // no-op
    }

    override fun supportsLivePreview(): Boolean {
        return true
    }

    companion object {
        const val TAG_LIVE_PREVIEW = "FeedLivePreview"
    }
}
