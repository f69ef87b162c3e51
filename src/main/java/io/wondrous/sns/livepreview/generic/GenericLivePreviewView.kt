/*
 * Renders one live preview card whose look is driven by the LivePreviewState passed to
 * setViewState. setupView must run first: it stores the image loader, listener and decoration
 * config, and wires the mute and close buttons to the listener. Each state then toggles the video
 * container, loading overlay, audio button and error view. It also either attaches the state's
 * video surface or releases the one currently held. A single surfaceView reference is shared by
 * the attach, release and hide paths.
 */
package io.wondrous.sns.livepreview.generic

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.meetme.broadcast.BroadcastUtils
import com.meetme.util.android.viewId

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.livepreview.LivePreviewDecorationConfig
import io.wondrous.sns.livepreview.LivePreviewState
import io.wondrous.sns.livepreview.view.SnsVideoContainerLayout

import sns.live.preview.R

import unnamed.ViewVisibility

class GenericLivePreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.snsLivePreviewContainerStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private val TAG = GenericLivePreviewView::class.java.simpleName
    }

    /**
     * This is late-initialised by setupView, so loading an avatar before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageLoader: SnsImageLoader
    private var isDebugging: Boolean = false
    private lateinit var listener: LivePreviewActionListener

    /**
     * This holds the video surface currently tracked by this view, replaced by whatever
     * BroadcastUtils.releaseView returns when the surface is let go.
     */
    private var surfaceView: View? = null
    private val videoContainer: SnsVideoContainerLayout by viewId(R.id.sns_live_preview_video_container)
    private val loadingOverlayContainer: View by viewId(R.id.sns_preview_loading_overlay_view)
    private val profileImg: ImageView by viewId(R.id.sns_profileImg)
    private val profileBackground: ImageView by viewId(R.id.sns_loadingBg)
    private val audioBtn: CheckBox by viewId(R.id.sns_generic_live_preview_mute_btn)
    private val closeBtn: View by viewId(R.id.sns_generic_live_preview_close_btn)
    private val connectionErrorContainer: View by viewId(R.id.sns_preview_connection_error_view)

    /**
     * It defaults to a fresh instance so setViewState can read it before setupView supplies the
     * real one.
     */
    private var decorationConfig: LivePreviewDecorationConfig = LivePreviewDecorationConfig()

    /**
     * Inflating during construction is what lets the viewId-delegated children resolve on first
     * access.
     */
    init {
        View.inflate(context, R.layout.sns_generic_live_preview_view, this)
    }

    /**
     * Switching to a different surface releases the old one first. Separately, a surface not
     * already in videoContainer is pulled from its current parent and inserted at index 0, so it
     * is drawn beneath the container's other children. Re-delivering the same surface that is
     * already in place changes nothing.
     */
    private fun addVideoSurfaceView(sv: View) {
        if (surfaceView != sv) {
            detachVideoSurfaceView()
            surfaceView = sv
        }
        if (sv.parent != videoContainer) {
            ViewVisibility.detachFromParent(sv)
            videoContainer.addView(sv, 0)
        }
    }

    private fun detachVideoSurfaceView() {
        surfaceView = BroadcastUtils.releaseView(surfaceView)
    }

    /**
     * Unlike the Closed state, which only sets GONE, this also releases the held surface.
     */
    private fun hideView() {
        visibility = View.GONE
        detachVideoSurfaceView()
    }

    private fun loadProfileBg(photoUrl: String?) {
        photoUrl?.run { imageLoader.loadImage(photoUrl, profileBackground, SnsImageLoader.Options.NONE) }
    }

    private fun loadProfileImage(photoUrl: String?) {
        photoUrl?.apply { imageLoader.loadImage(photoUrl, profileImg, SnsImageLoader.Options.ROUNDED) }
    }

    /**
     * This makes the card visible but blank: video, loading overlay and audio button are hidden
     * and the held surface is released. Loading and ConnectionError build on this.
     */
    private fun showEmptyView() {
        ViewVisibility.setVisible(true, this)
        ViewVisibility.setVisible(
            false,
            videoContainer,
            loadingOverlayContainer,
            audioBtn
        )
        detachVideoSurfaceView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // isDebugging is consulted only here, for logging.
        if (isDebugging) Log.d(TAG, "onAttachedToWindow")
    }

    fun setViewState(state: LivePreviewState) {
        // Every state change starts from a checked, meaning muted, audio button. If it was
        // unchecked, the listener set in setupView fires onAudioBtnClicked(true).
        audioBtn.isChecked = true

        // The error view is hidden up front so that only ConnectionError can show it.
        ViewVisibility.setVisible(false, connectionErrorContainer)

        when (state) {
            // Show the streamer profile while loading
            is LivePreviewState.Loading -> {
                showEmptyView()
                // With the avatar option off, the card stays visible but shows nothing.
                if (decorationConfig.showLoadingAvatarView) {
                    ViewVisibility.setVisible(true, this, loadingOverlayContainer)
                    loadProfileImage(state.broadcastData.streamerPhotoUrl)
                    loadProfileBg(state.broadcastData.streamerPhotoUrl)
                }
            }
            is LivePreviewState.Loaded -> {
                audioBtn.visibility =
                    if (decorationConfig.showAudioButton) View.VISIBLE else View.GONE
                ViewVisibility.setVisible(true, this, videoContainer)
                ViewVisibility.setVisible(false, loadingOverlayContainer)
                // The click handler and z-order below are reapplied on every Loaded state, even
                // when the same surface is kept.
                val sv = state.surfaceView
                addVideoSurfaceView(sv)

                // set on click on the video
                sv.setOnClickListener {
                    listener.onBroadcastClicked(state.broadcastData.broadcastId)
                }

                // place the video surface above other media surfaces of the window
                (sv as? SurfaceView)?.setZOrderMediaOverlay(true)
            }
            is LivePreviewState.Initial,
            is LivePreviewState.Overtime,
            is LivePreviewState.Empty -> hideView()
            is LivePreviewState.ConnectionError -> {
                // This starts from the blank card, and the error view appears only when the config
                // allows it.
                showEmptyView()
                ViewVisibility.setVisible(
                    decorationConfig.showConnectionErrorView,
                    connectionErrorContainer
                )
            }
            is LivePreviewState.Closed -> visibility = View.GONE
            is LivePreviewState.Paused,
            is LivePreviewState.Removed -> {
            }
            is LivePreviewState.Previewing -> {
            }
            else -> {
            }
        }
    }

    /**
     * This must be called before setViewState and before any click can arrive, because the
     * listener and image loader are late-initialised. Calling it again replaces them and
     * re-registers both button handlers.
     */
    fun setupView(
        imageLoader: SnsImageLoader,
        isDebugging: Boolean,
        decorationConfig: LivePreviewDecorationConfig,
        actionListener: LivePreviewActionListener
    ) {
        this.imageLoader = imageLoader
        this.isDebugging = isDebugging
        this.listener = actionListener
        this.decorationConfig = decorationConfig

        // The checkbox's checked state is passed on as the mute flag, so checked means muted.
        audioBtn.setOnCheckedChangeListener { _, muteStream ->
            actionListener.onAudioBtnClicked(muteStream)
        }

        closeBtn.visibility = if (decorationConfig.showCloseButton) View.VISIBLE else View.GONE
        closeBtn.setOnClickListener {
            actionListener.onCloseBtnClicked()
        }
    }

    /**
     * Every callback has an empty default body, so implementers override only the events they
     * handle.
     */
    interface LivePreviewActionListener {
        fun onAudioBtnClicked(muteStream: Boolean) {}

        fun onCloseBtnClicked() {}

        fun onBroadcastClicked(broadcastId: String) {}
    }
}
