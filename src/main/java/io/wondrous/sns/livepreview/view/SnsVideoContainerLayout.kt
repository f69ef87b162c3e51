package io.wondrous.sns.livepreview.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.meetme.broadcast.BroadcastUtils

/**
 * A [ConstraintLayout] that supports z-order overriding for SurfaceView
 */
class SnsVideoContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * removeView and addView in updateZOrder fire the hierarchy listener. This flag stops the
     * resulting add callback from calling updateZOrder again.
     */
    private var isReAddingSurfaceView = false

    // Surface video view.
    private var videoView: View? = null

    // Whether the video SurfaceView is placed as a media overlay.
    var zOrderMediaOverlay = false
        set(value) {
            if (field != value) {
                field = value
                updateZOrder(value)
            }
        }

    private fun updateZOrder(mediaOverlay: Boolean) {
        // Re-adding the view below triggers the hierarchy listener again, skip while doing so.
        if (isReAddingSurfaceView) {
            return
        }

        // Only a SurfaceView supports z-order changes.
        val surfaceView = videoView as? SurfaceView ?: return
        // Reset the z-order, apply the new one, then re-add the view so it takes effect.
        surfaceView.setZOrderOnTop(false)
        // A SurfaceView's z-order only takes effect when its surface is created. That is why the
        // view is removed and added again below.
        surfaceView.setZOrderOnTop(mediaOverlay)
        surfaceView.setZOrderMediaOverlay(mediaOverlay)
        isReAddingSurfaceView = true
        // The removal callback clears videoView. The add callback right after sets it back, as
        // long as the child still carries the broadcast view key.
        removeView(surfaceView)
        // Index 0 keeps the video behind every other child.
        addView(surfaceView, 0)
        isReAddingSurfaceView = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Children are tracked only while this layout is attached. A video view added before that
        // is not seen until it is added again.
        setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                if (BroadcastUtils.hasViewKey(child)) {
                    videoView = child
                    updateZOrder(zOrderMediaOverlay)
                }
            }

            override fun onChildViewRemoved(parent: View, child: View) {
                if (child == videoView) {
                    videoView = null
                }
            }
        })
    }

    override fun onDetachedFromWindow() {
        setOnHierarchyChangeListener(null)

        // Drop the reference to the video view
        videoView = null

        super.onDetachedFromWindow()
    }

}
