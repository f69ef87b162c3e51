/*
 * Shows a guest's video surface behind a name label and exit and camera buttons, whose clicks are
 * forwarded to an optional listener. A surface is inserted at index 0, so the inflated controls
 * draw above it, and hasGuestBroadcast reports whether one is held. showLoading makes the frame
 * visible and pulses its background between two colours. The pulse continues until a surface is
 * attached or the frame stops being visible. removeGuestSurfaceView and hide clear that state.
 */
package io.wondrous.sns.ui

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.meetme.broadcast.BroadcastUtils

import io.wondrous.sns.core.R

class GuestBroadcasterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var mName: TextView
    private lateinit var mExitBtn: ImageButton
    private lateinit var mCameraBtn: ImageButton

    /**
     * Null means no guest video is attached; hasGuestBroadcast is derived only from this field.
     */
    private var mGuestSurfaceView: SurfaceView? = null

    interface GuestBroadcastListener {
        fun onGuestExitButtonClicked()
        fun onGuestCameraButtonClicked()
    }

    private var mListener: GuestBroadcastListener? = null

    init {
        // Inflation attaches the layout directly to this frame, and the lateinit views are
        // assigned here, so every other method can use them.
        initUi(context, attrs, defStyleAttr)
    }

    private fun initUi(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        LayoutInflater.from(context).inflate(R.layout.sns_guest_view_layout, this, true)
        mName = findViewById(R.id.sns_guestName)
        mExitBtn = findViewById(R.id.sns_guestExitBtn)
        mExitBtn.setOnClickListener {
            mListener?.onGuestExitButtonClicked()
        }
        mCameraBtn = findViewById(R.id.sns_guestCameraBtn)
        mCameraBtn.setOnClickListener {
            mListener?.onGuestCameraButtonClicked()
        }
    }

    fun setListener(listener: GuestBroadcastListener?) {
        mListener = listener
    }

    fun setGuestName(name: String?) {
        mName.text = name
    }

    /**
     *  @param sv surface view render on
     */
    fun addGuestSurfaceView(sv: SurfaceView) {
        // The previous surface goes through destroyView before being replaced, so only one guest
        // surface is held at a time.
        BroadcastUtils.destroyView(mGuestSurfaceView)
        mGuestSurfaceView = sv
        // Index 0 puts the surface beneath the inflated name and buttons in drawing order.
        addView(mGuestSurfaceView, 0)
    }

    fun removeGuestSurfaceView(hideViews: Boolean) {
        // The field takes whatever destroyView returns, so hasGuestBroadcast reflects that result.
        mGuestSurfaceView = BroadcastUtils.destroyView(mGuestSurfaceView) as SurfaceView?
        if (hideViews) {
            hide()
        }
    }

    fun hide() {
        // The name is cleared and both buttons are hidden as well as the frame itself.
        mName.text = null
        mExitBtn.visibility = View.GONE
        mCameraBtn.visibility = View.GONE
        this.visibility = View.GONE
    }

    fun showLoading() {
        mName.text = null
        // The camera button's visibility is left unchanged here.
        mExitBtn.visibility = View.GONE

        this.visibility = View.VISIBLE
        val startColor = ContextCompat.getColor(context, R.color.sns_guest_loading_1)
        val endColor = ContextCompat.getColor(context, R.color.sns_guest_loading_2)

        ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor).apply {
            // One colour pass lasts the platform's long animation time; with REVERSE and INFINITE
            // it runs start→end→start with no end of its own.
            duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
            addUpdateListener { animator ->
                // if view changed its state by another reason
                if (hasGuestBroadcast() || visibility != View.VISIBLE) {
                    animator.cancel()
                } else {
                    // ArgbEvaluator produces a packed ARGB Int, which is applied directly as the
                    // background colour.
                    setBackgroundColor((animator.animatedValue as Int))
                }
            }
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    fun hasGuestBroadcast(): Boolean {
        return mGuestSurfaceView != null
    }

    /**
     * Expects one of the View visibility constants.
     */
    fun setCameraButtonVisibility(visibility: Int) {
        mCameraBtn.visibility = visibility
    }

    fun setExitButtonVisibility(visibility: Int) {
        mExitBtn.visibility = visibility
    }
}
