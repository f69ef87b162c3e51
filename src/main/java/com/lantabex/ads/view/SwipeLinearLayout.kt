/*
 * A LinearLayout that takes a gesture away from its children once the finger moves past the system
 * touch slop on either axis, then hands the taken events to an optional touch listener.
 * onInterceptTouchEvent records the down point and sets shouldStealChildTouch when the slop is
 * crossed. onTouchEvent reads that flag to choose between the listener and default handling. On
 * each down it also reports an x offset to an optional listener.
 */
package com.lantabex.ads.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import kotlin.jvm.JvmOverloads

class SwipeLinearLayout : LinearLayout {
    /**
     * True only between a slop-crossing move and the next up, cancel or down; gates the listener
     * in onTouchEvent.
     */
    private var shouldStealChildTouch = false
    private var mTouchSlop = 0
    private var mMotionX = 0f
    private var mMotionY = 0f
    private var mOnXActionDownXListener:OnActionDownXListener? = null
    private var mOnTouchListener: OnTouchListener? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // The device's pixel distance a finger may move before the touch counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Holds one listener; a second call replaces the first.
     */
    fun addOnActionDownXListener(onActionDownXListener: OnActionDownXListener?) {
        mOnXActionDownXListener = onActionDownXListener
    }

    fun addOnTouchListener(touchListener: OnTouchListener?) {
        mOnTouchListener = touchListener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        // The flag is reset on UP and CANCEL, and again on DOWN, so the next gesture starts without stealing.
        when (ev.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                shouldStealChildTouch = false
                return false
            }
        }
        val x = ev.x
        val y = ev.y
        when (ev.actionMasked) {

            MotionEvent.ACTION_DOWN -> {
                shouldStealChildTouch = false
                mMotionX = x
                mMotionY = y
                if(mOnXActionDownXListener != null){
                    // The layout's x within its parent minus the finger's screen x; x 0 and rawX
                    // 120 give -120.
                    val dX = this.x - ev.rawX;
                    mOnXActionDownXListener?.calculateDx(dX)
                }
            }

            MotionEvent.ACTION_MOVE -> {

                val xDiff = Math.abs(mMotionX - x)
                val yDiff = Math.abs(mMotionY - y)

                // Either axis counts: with slop 16, a 20 px vertical drift steals the gesture too.
                // Returning true makes Android cancel the child's touch and send later events to
                // onTouchEvent.
                if (xDiff >= mTouchSlop || yDiff >= mTouchSlop) {
                    shouldStealChildTouch = true
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Without a listener, or before stealing, events get LinearLayout's default handling.
        return if (mOnTouchListener != null && shouldStealChildTouch) mOnTouchListener!!.onTouch(
            this,
            event
        ) else super.onTouchEvent(
            event
        )
    }

    fun removeOnActionDownXListener() {
        mOnXActionDownXListener = null
    }

    fun removeOnTouchListener() {
        mOnTouchListener = null
    }

    interface OnActionDownXListener{
        fun calculateDx(dX: Float)
    }
}
