/*
 * Animates icons that rise from the bottom of the view, each tilted at a random angle, moving at a
 * random speed and fading as it climbs. Hearts are kept in two lists, near and far, and each list
 * draws with its own tinted icon per Type. addHearts creates hearts, and onLayout passes the view
 * size to them through setDimensions. Each frame, onDraw advances and draws every heart, collects
 * those marked offScreen and removes them, then invalidates again while any heart existed at the
 * start of the frame. stopHearts lets looping hearts leave, or clears them at once.
 */
package com.meetme.util.android.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View

import com.meetme.util.android.ui.HeartView.Type.REGULAR

import java.util.Collections
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

import sns.common.ui.R

import unnamed.ResourceUtils

class HeartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Key for picking an icon; a Type with no icon set, or set to null, falls back to the REGULAR
     * icon.
     */
    enum class Type { REGULAR, SUBSCRIBER }

    /**
     * One rising icon; its position depends on the canvas size, which is zero until setDimensions
     * supplies a real size.
     */
    class Heart(
            view: View,
            var canRemove: Boolean = true,
            private val drawable: Drawable
    ) {

        /**
         * speed is the number of pixels subtracted from y on each drawn frame.
         */
        enum class Speed(val speed: Float) {
            SNAIL(1f), LIGHT(4f), RIDICULOUS(6f), LUDICROUS(8f), PLAID(10f);

            companion object {
                fun random(): Speed {
                    // nextInt(10) yields 0..9, so 0..4 gives LIGHT, 5..6 RIDICULOUS, 7..8
                    // LUDICROUS and 9 PLAID; SNAIL is never returned.
                    val random = Random.nextInt(PLAID.speed.toInt()).toFloat()
                    return when {
                        random <= LIGHT.speed -> LIGHT
                        random <= RIDICULOUS.speed -> RIDICULOUS
                        random <= LUDICROUS.speed -> LUDICROUS
                        else -> PLAID
                    }
                }
            }

        }

        private var x = 0f
        private var y = 0f
        private var canvasHeight = 0
        private var canvasWidth = 0
        /**
         * Set only when a removable heart reaches the top; the view then drops it from its list.
         */
        var offScreen = false

        private var angle = 0f
        private var speed = Speed.random()
        private var alpha = 255f
        private var boundingBoxWidth = 0
        private var boundingBoxHeight = 0

        init {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            // The drawable's frame callbacks go to this handler, or to a main-looper handler when
            // the view is not attached yet.
            drawable.callback = HandlerCallback(view.handler ?: Handler(Looper.getMainLooper()))
            if (drawable is AnimationDrawable) {
                drawable.start()
            }
            // Must run before the two moves, because both read the bounding box that is computed
            // here.
            generateRandomHeartAngleAndSpeed()
            moveHeartToRandomHorizontalPosition()
            moveHeartToBottomOfCanvas()
        }

        private fun generateRandomHeartAngleAndSpeed() {
            angle = Random.nextInt(91).toFloat() - 45 // any number between -45 and 45
            val radians = Math.toRadians(angle.toDouble())
            speed = Speed.random()

            val hearthWidth = drawable.intrinsicWidth.toDouble()
            val hearthHeight = drawable.intrinsicHeight.toDouble()
            // ensure we are using a bounding box to include all possible rotations
            boundingBoxWidth = (hearthWidth * abs(cos(radians)) + hearthHeight * abs(sin(radians))).ceil
            boundingBoxHeight = (hearthWidth * abs(sin(radians)) + hearthHeight * abs(cos(radians))).ceil
        }

        private val Double.ceil: Int get() = kotlin.math.ceil(this).toInt()

        private fun moveHeartToBottomOfCanvas() {
            // Extra height the rotation adds; a negative angle starts the heart lower by all of
            // it, a positive angle higher by half, and zero uses no offset.
            val allowedVerticalOffset = boundingBoxHeight - drawable.intrinsicHeight
            y = (canvasHeight - drawable.intrinsicHeight).toFloat()
            when {
                // if the heart is positioned to the left, allow the top corner to exceed the bottom of the canvas, but not the rotated, bottom-right corner
                angle < 0f -> y += allowedVerticalOffset
                angle > 0f -> y -= allowedVerticalOffset / 2
            }
            drawable.setVisible(true, true)
        }

        private fun moveHeartToRandomHorizontalPosition() {
            val allowedHorizontalOffset = boundingBoxWidth - drawable.intrinsicWidth
            val stopGapCard = canvasWidth - boundingBoxWidth
            // Keeps the rotated box inside the width; for example, width 900, box 127 and icon 100
            // give x in 27..773.
            x = randomWithinRangeInclusive(allowedHorizontalOffset, stopGapCard).toFloat()
        }

        /**
         * floor(r*(max-min+1))+min covers both ends; for min 27 and max 773 that is 747 values.
         */
        private fun randomWithinRangeInclusive(min: Int, max: Int) = (Random.nextDouble() * (max - min + 1)).toInt() + min

        fun onDraw(canvas: Canvas) {
            // A removable heart is marked but still moves and draws once on this frame; a
            // non-removable one gets a new angle, speed and position and keeps looping.
            if (y <= drawable.intrinsicHeight) {
                // Icon has reached the top of the screen and should be removed (or reset)
                if (canRemove) {
                    offScreen = true
                    drawable.setVisible(false, true)
                } else {
                    generateRandomHeartAngleAndSpeed()
                    moveHeartToBottomOfCanvas()
                    moveHeartToRandomHorizontalPosition()
                }
            }
            // Update icon position and alpha value
            y -= speed.speed
            // Equivalent to 255*y/canvasHeight, so the heart fades toward the top; for y=500 and
            // height 1000 this gives 127.
            alpha = 255 / (canvasHeight/y)

            // Canvas translations and rotations apply in reverse order
            val save = canvas.save()
            canvas.translate(x, y)
            // The rotation pivots on the heart's top-left corner at (x, y).
            canvas.rotate(angle)
            drawable.alpha = alpha.toInt()
            drawable.draw(canvas)
            canvas.restoreToCount(save)
        }

        fun setDimensions(height: Int, width: Int) {
            val changed = height != canvasHeight || width != canvasWidth
            canvasHeight = height
            canvasWidth = width
            // Repositions only on a real size change, so a repeated layout at the same size does
            // not make hearts jump.
            if (changed) {
                moveHeartToRandomHorizontalPosition()
                moveHeartToBottomOfCanvas()
            }
        }

        /**
         * Handles the delegation of mapping an Animating Drawable to an Android [Handler]
         */
        private class HandlerCallback(private val handler: Handler) : Drawable.Callback {
            override fun invalidateDrawable(who: Drawable) {
                // No-op
            }

            override fun scheduleDrawable(who: Drawable, what: Runnable, start: Long) {
                // start is an absolute uptime, so it is turned into a delay from now.
                handler.postDelayed(what, start - SystemClock.uptimeMillis())
            }

            override fun unscheduleDrawable(who: Drawable, what: Runnable) =
                    handler.removeCallbacks(what)

        }

    }

    /**
     * Removals are collected during iteration and applied afterwards; these lists are reused every
     * frame.
     */
    private val nearHearts = Collections.synchronizedList(ArrayList<Heart>())
    private val nearToRemove = ArrayList<Heart>()
    /**
     * A null value means the REGULAR icon is used instead.
     */
    private val nearIcons = LinkedHashMap<Type, Drawable?>()

    private val farHearts = Collections.synchronizedList(ArrayList<Heart>())
    private val farToRemove = ArrayList<Heart>()
    private val farIcons = LinkedHashMap<Type, Drawable?>()

    var maxHearts: Int = 20

    private var drawableHeight = 0

    private var drawableWidth = 0

    init {
        // Disable clicking
        isClickable = false
        val array = context.obtainStyledAttributes(attrs, R.styleable.HeartView)
        val drawableRes = array.getResourceId(R.styleable.HeartView_hv_icon, R.drawable.bc_ic_like)
        maxHearts = array.getInt(R.styleable.HeartView_hv_maxHearts, 20)
        array.getColor(R.styleable.HeartView_hv_nearColor, PURPLE).run {
            // mutate keeps the tint from changing other users of the same drawable resource; near
            // hearts default to purple and far hearts to red.
            nearIcons[REGULAR] = ResourceUtils.getDrawable(context, drawableRes)!!.mutate()
                    .apply { colorFilter = PorterDuffColorFilter(this@run, PorterDuff.Mode.SRC_IN) }
        }

        array.getColor(R.styleable.HeartView_hv_farColor, Color.RED).run {
            farIcons[REGULAR] = ResourceUtils.getDrawable(context, drawableRes)!!.mutate()
                    .apply { colorFilter = PorterDuffColorFilter(this@run, PorterDuff.Mode.SRC_IN) }
        }

        // The near REGULAR icon's size becomes the target size for bitmaps passed to setIcon and
        // its variants.
        drawableHeight = nearIcons[REGULAR]!!.intrinsicHeight
        drawableWidth = nearIcons[REGULAR]!!.intrinsicWidth

        array.recycle()
    }

    private fun getFarIcon(type: Type): Drawable = farIcons[type] ?: farIcons[REGULAR]!!

    private fun getNearIcon(type: Type): Drawable = nearIcons[type] ?: nearIcons[REGULAR]!!

    private fun resizeBitmap(bm: Bitmap): BitmapDrawable {
        val m = Matrix()
        val aspectRatio = m.setRectToRect(RectF(0f, 0f, bm.width.toFloat(), bm.height.toFloat()),
                RectF(0f, 0f, drawableWidth.toFloat(), drawableHeight.toFloat()),
                Matrix.ScaleToFit.CENTER)

        // With CENTER the bitmap is scaled uniformly to fit (200x100 into 50x50 becomes 50x25);
        // otherwise it is stretched to the exact size.
        val bmpNew = if (aspectRatio) {
            Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, m, true)
        } else {
            Bitmap.createScaledBitmap(bm, drawableWidth.toInt(), drawableHeight.toInt(), false)
        }

        return BitmapDrawable(resources, bmpNew)
    }

    /**
     * Add hearts of the given [Type]
     */
    fun addHearts(type: Type, numHearts: Int, canRemove: Boolean, wasNearUser: Boolean) {
        // The limit is checked once before the loop, so 19 hearts plus 5 added gives 24.
        if (wasNearUser && nearHearts.size < maxHearts) {
            for (i in 0 until numHearts) {
                nearHearts.add(Heart(this, canRemove, getNearIcon(type)).apply {
                    setDimensions(height, width)
                })
            }
        } else if (!wasNearUser && farHearts.size < maxHearts) {
            for (i in 0 until numHearts) {
                farHearts.add(Heart(this, canRemove, getFarIcon(type)).apply {
                    setDimensions(height, width)
                })
            }
        }

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Captured before removals, so one more frame is requested after the last heart leaves.
        var isInvalidated = nearHearts.size > 0 || farHearts.size > 0
        nearHearts.forEach {
            if (!it.offScreen) {
                it.onDraw(canvas)
            }
            if (it.offScreen) {
                nearToRemove.add(it)
            }
        }
        farHearts.forEach {
            if (!it.offScreen) {
                it.onDraw(canvas)
            }
            if (it.offScreen) {
                farToRemove.add(it)
            }
        }
        nearHearts.removeAll(nearToRemove)
        nearToRemove.clear()

        farHearts.removeAll(farToRemove)
        farToRemove.clear()

        // Animate if objects were drawn
        if (isInvalidated) {
            invalidate()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val height = this.height
        val width = this.width
        nearHearts.forEach {
            it.setDimensions(height, width)
        }
        farHearts.forEach {
            it.setDimensions(height, width)
        }
    }

    fun setFarIcon(type: Type, bitmap: Bitmap?) {
        // A null bitmap clears the entry, and drawing falls back to the REGULAR icon.
        farIcons[type] = bitmap?.let { resizeBitmap(it) }
    }

    fun setIcon(type: Type, bitmap: Bitmap?) {
        setFarIcon(type, bitmap)
        setNearIcon(type, bitmap)
    }

    fun setNearIcon(type: Type, bitmap: Bitmap?) {
        nearIcons[type] = bitmap?.let { resizeBitmap(it) }
    }

    fun setVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
        alpha = if (visible) 1f else 0f
    }

    @JvmOverloads
    fun stopHearts(clearHeartsNow: Boolean = false) {
        // Looping hearts will leave once they next reach the top; with clearHeartsNow they vanish
        // at once, and the animation stops on the next frame.
        nearHearts.forEach { it.canRemove = true }
        farHearts.forEach { it.canRemove = true }
        if (clearHeartsNow) {
            farHearts.clear()
            nearHearts.clear()
        }
    }

    companion object {
        private val PURPLE = Color.argb(255, 75, 0, 130)
    }
}
