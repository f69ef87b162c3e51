/*
 * Hosts a video view among its children and keeps a SurfaceView's z-order in step with
 * zOrderMediaOverlay. While attached, a hierarchy listener tracks the child tagged by
 * BroadcastUtils as the video view and reapplies the z-order when it is added. An optional frame
 * drawable from XML becomes a plain child view after inflation, and its alpha follows
 * videoFrameAlpha.
 */
package io.wondrous.sns.broadcast.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.meetme.broadcast.BroadcastUtils
import sns.core.R

open class SnsVideoContainerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var videoView: View? = null
    private var videoFrameView: View? = null

    /**
     * Only pushed to a frame view that already exists.
     */
    var videoFrameAlpha : Float = 0f
        set(value) {
            field = value
            videoFrameView?.alpha = value
        }

    var zOrderMediaOverlay : Boolean = false
        set(value) {
            if (field != value) {
                field = value
                updateZOrder(value)
            }
        }

    /**
     * Stops reentry: the remove and add in updateZOrder fire the hierarchy listener, which would
     * otherwise call updateZOrder again.
     */
    private var isReAddingSurfaceView = false

    private var videoFrameDrawable: Drawable? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SnsVideoContainerLayout)
        videoFrameDrawable = a.getDrawable(R.styleable.SnsVideoContainerLayout_snsVideoFrame)
        a.recycle()
    }

    private fun updateZOrder(zOrderMediaOverlay: Boolean) {
        if (!isReAddingSurfaceView) {
            (videoView as? SurfaceView) ?.let { view ->
                view.setZOrderOnTop(false)
                view.setZOrderOnTop(zOrderMediaOverlay)
                view.setZOrderMediaOverlay(zOrderMediaOverlay)

                isReAddingSurfaceView = true
                removeView(view)
                addView(view, 0)
                isReAddingSurfaceView = false
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                // Only a tagged child counts as the video view; a later tagged child replaces the
                // earlier one.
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
        videoView = null
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The null check keeps a repeated call from adding a second frame; because the frame is
        // added last, it sits above the children inflated before it.
        if (videoFrameView == null && videoFrameDrawable != null) {
            videoFrameView = View(context).apply {
                id = ViewCompat.generateViewId()
                background = videoFrameDrawable
                addView(this)
            }
        }
    }

}
