package sns.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getDimensionOrThrow
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import sns.common.ui.R

/**
 * Ruler style SeekBar
 *
 * Attrs:
 *  - sns_rsb_gradationColor - SeekBar gradation line color
 *    xml: ```sns_rsb_gradationColor="@color/black_222"```
 *  - sns_rsb_shortGradationWidth - SeekBar short gradation width
 *    xml: ```sns_rsb_shortGradationWidth="1dp"```
 *  - sns_rsb_shortGradationHeight - SeekBar short gradation line height
 *  - sns_rsb_longGradationWidth - SeekBar long gradation width
 *    xml: ```sns_rsb_longGradationWidth="3dp"```
 *  - sns_rsb_longGradationHeight - SeekBar long gradation line height
 *  - sns_rsb_indicatorEnabled - show or not the center indicator line
 *    xml: ```sns_rsb_indicatorEnabled="true"```
 *  - sns_rsb_indicatorColor - the center indicator line color
 *    xml: ```sns_rsb_indicatorColor="@color/blue"```
 *  - sns_rsb_indicatorWidth - the center indicator line width
 *    xml: ```sns_rsb_indicatorWidth="2dp"```
 *  - sns_rsb_indicatorHeight - the center indicator line height
 *  - sns_rsb_minValue - the seekBar minimum value
 *    xml: ```sns_rsb_minValue="0f"```
 *  - sns_rsb_maxValue - the seekBar maximum value
 *    xml: ```sns_rsb_maxValue="100f"```
 *  - sns_rsb_currentValue - the seekBar current value
 *    xml: ```sns_rsb_currentValue="50f"```
 *  - sns_rsb_gradationSpace - selected near gradation line space size
 *    xml: ```sns_rsb_gradationSpace="10dp"```
 *  - sns_rsb_gradationSize - The number of gradation line between two big line
 *    xml: ```sns_rsb_gradationSize="10"```
 *  - sns_rsb_gradationStep - Value increment between each gradation
 *    xml: ```sns_rsb_gradationStep="1f"```
 *  - sns_rsb_gradationGradientStartColor - start gradation color, sns_rsb_gradationGradientCenterColor center gradation color, sns_rsb_gradationGradientEndColor end gradation color
 *    xml: ```sns_rsb_gradationGradientStartColor="@color/black_222"```
 */
class SnsRulerSeekBar : View {

    /**
     * Gets the minimum value.
     *
     * @return the minimum value.
     */
    var minValue: Float = 0f
        private set

    /**
     * Gets the maximum value.
     *
     * @return the maximum value.
     */
    var maxValue: Float = 0f
        private set

    /**
     * Gets the current SeekBar value.
     * Sets the current value.
     *
     */
    var currentValue: Float
        get() = _currentValue
        set(value) {
            // Rejects values outside [minValue, maxValue]; setValue is the way to change the range
            // itself.
            if (value < minValue || value > maxValue) throw IllegalArgumentException("The currentValue=$value is out of range: [$minValue, $maxValue]")
            // Stops any running fling or scroll so the new animation starts from the current
            // position.
            scroller.takeUnless { it.isFinished }?.forceFinished(true)
            _currentValue = value
            currentNumber = (value * unitValue).toInt()
            // Whole gradations from minimum times spacing: min 0, step 1, value 50, spacing 10px
            // gives 500px.
            val targetDistance = ((currentNumber - minNumber) / numberUnit) * gradationSpaceSize
            val distance = (targetDistance - currentDistance).toInt()
            // A move across the full range takes 2000 ms: a 250px move in a 1000px range takes 500
            // ms.
            val duration = if (numberRangeDistance.toInt() == 0) 0 else abs(distance) * 2000 / numberRangeDistance.toInt()
            // The Scroller only records the animation; computeScroll advances it on each frame.
            scroller.startScroll(currentDistance.toInt(), 0, distance, duration)
            postInvalidate()
        }

    /**
     * Shared by gradations and indicator, so each draw step sets its own shader, color and stroke.
     */
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var gradationColor: Int = 0
    private var indicatorEnabled: Boolean = true
    private var indicatorColor: Int = 0
    private var indicatorWidth: Float = 0f
    private var indicatorHeight: Float = 0f

    // The number properties below are the values multiplied by unitValue, the power of ten that
    // makes the gradation step whole: step 0.5 gives 10, step 1 or more gives 1.
    private var unitValue = 1f

    /**
     * Value increment between each gradation
     */
    private var gradationStep = 0f
    private var minNumber = 0           // minValue * unitValue
    private var maxNumber = 0           // maxValue * unitValue
    private var currentNumber = 0       // currentValue * unitValue
    private var numberUnit = 0          // Number increment of one gradation, gradationStep * unitValue

    private var valueChangeListener: OnValueChangeListener? = null

    /**
     * Pixel offset from the minimum's gradation to the one under the indicator, kept within [0,
     * numberRangeDistance].
     */
    private var currentDistance = 0f            // Scroll distance of the current value

    /**
     * min 0, max 100, step 1, spacing 10px gives 1000px.
     */
    private var numberRangeDistance = 0f        // The distance range of MinValue to MaxValue;

    // LastWidthHalf is the center position to draw indicator
    private var lastWidth = 0
    private var lastWidthHalf = 0
    private var lastX = 0
    private var lastY = 0
    private var lastDownX = 0
    private var isMoved: Boolean = false
    /**
     * Numbers spanned by the view width: width 1080, spacing 10, unit 1 gives 108.
     */
    private var widthRangeNumber = 0    // Number count of width range

    private var gradationGradientShader: LinearGradient? = null
    private var gradationGradientColor: IntArray? = null
    private val scroller: Scroller
    private val config: ViewConfiguration
    private var velocityTracker: VelocityTracker? = null
    private var shortGradationWidth: Float = 0f
    private var shortGradationHeight: Float = 0f
    private var longGradationHeight = 0f
    private var longGradationWidth = 0f
    private var _currentValue = 0f            // Backing field of currentValue

    /**
     * Selected near gradation line space size
     * **This is a View Size Value**
     */
    private var gradationSpaceSize: Float = 0f

    // Number of gradation lines between two the biggest lines.
    private var gradationSize: Int = 0

    /**
     * Runs after the super call and before the constructor body, so scroller and config exist
     * before any use.
     */
    init {
        scroller = Scroller(context)
        config = ViewConfiguration.get(context)
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.snsRulerSeekBarStyle,
        defStyleRes: Int = R.style.Sns_Widget_SnsRulerSeekBar,
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // Passes defStyleAttr, so attrs, the theme style and defStyleRes supply values here.
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.SnsRulerSeekBar, defStyleAttr, defStyleRes)
        // The OrThrow getters throw when neither attrs nor the style define the attribute, so
        // these dimensions and colors are required.
        shortGradationWidth =
            array.getDimensionOrThrow(R.styleable.SnsRulerSeekBar_sns_rsb_shortGradationWidth)
        shortGradationHeight =
            array.getDimensionOrThrow(R.styleable.SnsRulerSeekBar_sns_rsb_shortGradationHeight)
        longGradationHeight =
            array.getDimensionOrThrow(R.styleable.SnsRulerSeekBar_sns_rsb_longGradationHeight)
        longGradationWidth =
            array.getDimensionOrThrow(R.styleable.SnsRulerSeekBar_sns_rsb_longGradationWidth)
        indicatorEnabled =
            array.getBoolean(R.styleable.SnsRulerSeekBar_sns_rsb_indicatorEnabled, true)
        indicatorColor =
            array.getColorOrThrow(R.styleable.SnsRulerSeekBar_sns_rsb_indicatorColor)
        indicatorWidth =
            array.getDimensionOrThrow(R.styleable.SnsRulerSeekBar_sns_rsb_indicatorWidth)
        indicatorHeight =
            array.getDimensionOrThrow(R.styleable.SnsRulerSeekBar_sns_rsb_indicatorHeight)
        minValue = array.getFloat(R.styleable.SnsRulerSeekBar_sns_rsb_minValue, 0f)
        maxValue = array.getFloat(R.styleable.SnsRulerSeekBar_sns_rsb_maxValue, 100f)
        // Sets the backing field so the setter's range check and animated scroll are skipped
        // before the numbers are derived.
        _currentValue = array.getFloat(R.styleable.SnsRulerSeekBar_sns_rsb_currentValue, 50f)
        gradationColor = array.getColorOrThrow(R.styleable.SnsRulerSeekBar_sns_rsb_gradationColor)
        gradationStep = array.getFloat(R.styleable.SnsRulerSeekBar_sns_rsb_gradationStep, 1f)
        gradationSpaceSize =
            array.getDimensionOrThrow(R.styleable.SnsRulerSeekBar_sns_rsb_gradationSpace)
        gradationSize = array.getInt(R.styleable.SnsRulerSeekBar_sns_rsb_gradationSize, 10)
        // The gradient is used only when all three colors are set; otherwise lines use
        // gradationColor.
        if (array.hasValue(R.styleable.SnsRulerSeekBar_sns_rsb_gradationGradientStartColor)
            && array.hasValue(R.styleable.SnsRulerSeekBar_sns_rsb_gradationGradientEndColor)
            && array.hasValue(R.styleable.SnsRulerSeekBar_sns_rsb_gradationGradientCenterColor)
        ) {
            gradationGradientColor = intArrayOf(
                array.getColorOrThrow(R.styleable.SnsRulerSeekBar_sns_rsb_gradationGradientStartColor),
                array.getColorOrThrow(R.styleable.SnsRulerSeekBar_sns_rsb_gradationGradientCenterColor),
                array.getColorOrThrow(R.styleable.SnsRulerSeekBar_sns_rsb_gradationGradientEndColor)
            )
        }
        array.recycle()
        // widthRangeNumber stays unset here because lastWidth is 0 until onSizeChanged.
        convertValue2Number()
    }

    /**
     * Used during drag and fling; truncates to the gradation at or below, so 57px at 10px spacing
     * gives 5 steps. Notifies the listener every call.
     */
    private fun calculateValue() {
        currentDistance =
            min(max(currentDistance, 0f), numberRangeDistance)
        currentNumber = minNumber + ((currentDistance / gradationSpaceSize).toInt() * numberUnit)
        _currentValue = currentNumber / unitValue
        valueChangeListener?.onValueChanged(_currentValue)
        invalidate()
    }

    // Must be called after property minValue, maxValue, currentValue, gradationStep have been set
    private fun convertValue2Number() {
        unitValue = 10f.pow(gradationStep.toBigDecimal().stripTrailingZeros().scale().coerceAtLeast(0))
        // Fractions finer than the step are dropped: step 1, 2.7 becomes 2.
        minNumber = (minValue * unitValue).toInt()
        maxNumber = (maxValue * unitValue).toInt()
        currentNumber = (currentValue * unitValue).toInt()
        numberUnit = (gradationStep * unitValue).toInt()
        currentDistance =
            gradationSpaceSize * ((currentNumber - minNumber) / numberUnit).toFloat()
        numberRangeDistance =
            gradationSpaceSize * ((maxNumber - minNumber) / numberUnit).toFloat()
        // Before first layout lastWidth is 0; onSizeChanged fills widthRangeNumber instead.
        if (lastWidth != 0) widthRangeNumber =
            (numberUnit * (lastWidth / gradationSpaceSize)).toInt()
    }

    private fun drawGradation(canvas: Canvas) {
        if (gradationGradientShader != null) paint.shader = gradationGradientShader
        else if (gradationGradientColor == null) paint.color = gradationColor
        paint.strokeCap = Paint.Cap.ROUND
        // Number at the left edge minus two gradations of margin: distance 500, half width 540,
        // spacing 10, unit 1 gives -4 - 2 = -6, then clamped to minNumber.
        var startNum = ((currentDistance - lastWidthHalf) / gradationSpaceSize * numberUnit + minNumber).toInt() - numberUnit * 2
        if (startNum < minNumber) startNum = minNumber
        // Aligns to a multiple of numberUnit counted from zero so the long-line test below falls
        // on the right lines.
        startNum -= startNum % numberUnit
        // Covers the width plus two gradations of margin, never past maxNumber.
        val endNum = min(maxNumber, startNum + widthRangeNumber + 2 * numberUnit)
        val expendUnit = numberUnit * gradationSize
        // Screen x of startNum: center minus how far the current position lies past it; distance
        // 500, startNum 0 gives 540 - 500 = 40.
        var x = lastWidthHalf -
                (currentDistance - ((startNum - minNumber) / numberUnit) * gradationSpaceSize)
        // Extends past the right edge by one long stroke width so a line at the edge still draws.
        val drawRight = lastWidth + longGradationWidth
        val bottom = measuredHeight - paddingBottom.toFloat()
        // Ends half a stroke above the bottom padding because ROUND caps extend past the endpoints
        // by half the width.
        val shortLineStopY = bottom - shortGradationWidth / 2f
        val shortLineStartY = shortLineStopY - shortGradationHeight
        val longLineStopY = bottom - longGradationWidth / 2f
        val longLineStartY = longLineStopY - longGradationHeight
        while (startNum <= endNum && x <= drawRight) {
            // Numbers that are multiples of numberUnit * gradationSize get long lines: step 1,
            // size 10 gives 0, 10, 20.
            if (startNum % expendUnit == 0) {
                paint.strokeWidth = longGradationWidth
                canvas.drawLine(x, longLineStartY, x, longLineStopY, paint)
            } else {
                paint.strokeWidth = shortGradationWidth
                canvas.drawLine(x, shortLineStartY, x, shortLineStopY, paint)
            }
            startNum += numberUnit
            x += gradationSpaceSize
        }
    }

    private fun drawIndicator(canvas: Canvas) {
        paint.color = indicatorColor
        // Clears any gradient left by drawGradation so the indicator color shows.
        paint.shader = null
        paint.strokeWidth = indicatorWidth
        paint.strokeCap = Paint.Cap.ROUND
        canvas.drawLine(
            lastWidthHalf.toFloat(),
            measuredHeight - paddingBottom - indicatorWidth / 2 - indicatorHeight,
            lastWidthHalf.toFloat(),
            measuredHeight - paddingBottom - indicatorWidth / 2, paint
        )
    }

    /**
     * Rounds to the nearest gradation, unlike calculateValue, then re-derives the distance so the
     * ruler rests exactly on a line: 57px at 10px spacing becomes 60px.
     */
    private fun scrollToGradation() {
        currentNumber =
            minNumber + (currentDistance / gradationSpaceSize).roundToInt() * numberUnit
        currentNumber = min(max(currentNumber, minNumber), maxNumber)
        currentDistance = gradationSpaceSize * ((currentNumber - minNumber) / numberUnit).toFloat()
        _currentValue = currentNumber / unitValue
        valueChangeListener?.onValueChanged(_currentValue)
        invalidate()
    }

    override fun computeScroll() {
        // Called from the draw pass; calculateValue and scrollToGradation invalidate, which keeps
        // frames coming until the scroller ends.
        if (!scroller.computeScrollOffset()) return
        // The final frame snaps to a gradation instead of truncating.
        if (scroller.currX != scroller.finalX) {
            currentDistance = scroller.currX.toFloat()
            calculateValue()
        } else scrollToGradation()
    }

    override fun onDraw(canvas: Canvas) {
        drawGradation(canvas)
        if (indicatorEnabled) drawIndicator(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The height spec is ignored; the height is the taller element plus its stroke width for
        // the round caps.
        val height =
            if (indicatorEnabled) indicatorHeight + indicatorWidth
            else longGradationHeight + longGradationWidth
        setMeasuredDimension(
            width,
            (height + paddingTop + paddingBottom).toInt()
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        lastWidth = w
        lastWidthHalf = w / 2
        widthRangeNumber = (numberUnit * (w / gradationSpaceSize)).toInt()
        // Spans the full width left to right with the three colors evenly spaced.
        if (gradationGradientColor != null) gradationGradientShader = LinearGradient(
            0f,
            0f,
            measuredWidth.toFloat(),
            0f,
            gradationGradientColor!!,
            null,
            Shader.TileMode.CLAMP
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val x = event.x.toInt()
        val y = event.y.toInt()
        // Obtained on the first event of a gesture; every event is added so the release velocity
        // reflects the whole gesture.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
        velocityTracker!!.addMovement(event)
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking the gesture while the ruler is touched.
                parent.requestDisallowInterceptTouchEvent(true) //不允许父布局拦截
                // A touch stops a fling so the ruler holds under the finger.
                scroller.forceFinished(true)
                lastDownX = x
                isMoved = false
            }
            MotionEvent.ACTION_MOVE -> {
                val offsetX = x - lastX
                if (!isMoved) {
                    val offsetY = y - lastY
                    // Until a horizontal drag is recognised, vertical-dominant moves or travel
                    // under touch slop return false without updating lastX/lastY.
                    if (abs(offsetX) < abs(offsetY) || abs(x - lastDownX) < config.scaledTouchSlop) return false
                    isMoved = true
                }
                // Dragging right moves toward lower values.
                currentDistance += -offsetX
                calculateValue()
            }
            MotionEvent.ACTION_CANCEL -> {
                velocityTracker?.recycle()
                velocityTracker = null
            }
            MotionEvent.ACTION_UP -> {
                // Pixels per second, capped at the platform's maximum fling velocity.
                velocityTracker!!.computeCurrentVelocity(1000, config.scaledMaximumFlingVelocity.toFloat())
                val velocity = velocityTracker!!.xVelocity.toInt()
                velocityTracker?.recycle()
                velocityTracker = null
                if (abs(velocity) >= config.scaledMinimumFlingVelocity) {
                    // Velocity is negated to match the distance direction; the fling is bounded to
                    // [0, numberRangeDistance].
                    scroller.fling(
                        currentDistance.toInt(),
                        0,
                        -velocity,
                        0,
                        0,
                        numberRangeDistance.toInt(),
                        0,
                        0
                    )
                    invalidate()
                } else scrollToGradation()
                parent.requestDisallowInterceptTouchEvent(false) //允许父布局拦截
            }
        }
        lastX = x
        lastY = y
        return true
    }

    /**
     * Passing null removes the listener.
     */
    fun setOnValueChangeListener(listener: OnValueChangeListener?) {
        valueChangeListener = listener
    }

    /**
     * Sets the SeekBar range among [minValue, maxValue], current value,
     * current value spacing step and the number of gradations
     *
     * @param minValue     the SeekBar minimum value
     * @param maxValue     the SeekBar maximum value
     * @param currentValue the SeekBar current value
     * @param gradationStep    sets the spacing step current value
     * @param gradationSize    sets the number of gradations between two biggest gradations
     */
    fun setValue(
        minValue: Float,
        maxValue: Float,
        currentValue: Float,
        gradationStep: Float? = null,
        gradationSize: Int? = null
    ) {
        if (minValue > maxValue || currentValue < minValue || currentValue > maxValue) throw IllegalArgumentException(
            "Values are invalid: minValue=$minValue, maxValue=$maxValue, currentValue=$currentValue"
        )
        // Stops any scroll so the new position is not overwritten by an old animation.
        if (!scroller.isFinished) scroller.forceFinished(true)
        this.minValue = minValue
        this.maxValue = maxValue
        // Writes the backing field so the position jumps instead of animating through the setter.
        this._currentValue = currentValue
        // A null step or size keeps the current one.
        if (gradationStep != null) this.gradationStep = gradationStep
        if (gradationSize != null) this.gradationSize = gradationSize
        convertValue2Number()
        // Notifies even when the value is unchanged.
        valueChangeListener?.onValueChanged(this.currentValue)
        postInvalidate()
    }

    private fun log(s: String) {
        if (!DEBUG) return
        Log.d(javaClass.simpleName, s)
    }

    private companion object {

        private const val DEBUG = false
        private const val DEBUG_DRAW = false

        private fun drawGradationLog(
            view: SnsRulerSeekBar,
            startNum: Int,
            endNum: Int,
            expendUnit: Int,
            distance: Float,
            perUnitCount: Int,
            sourceName: String,
            x: Float,
            startY: Float,
            stopY: Float,
        ) {
            view.log(
                "draw $sourceName" +
                        " startNum=$startNum, endNum=$endNum, minNumber=${view.minNumber}, maxNumber=${view.maxNumber}" +
                        ", currentNum=${view.currentNumber}, widthRangeNumber=${view.widthRangeNumber}" +
                        ", expendUnit=$expendUnit, currentDistance=${view.currentDistance}" +
                        ", distance=$distance, perUnitCount=$perUnitCount" +
                        ", numberUnit=${view.numberUnit}, gradationSize=${view.gradationSize}" +
                        ", gradationSpaceSize=${view.gradationSpaceSize}" +
                        ", x=$x, startY=$startY, stopY=$stopY"
            )
        }
    }

    /**
     * A callback that notifies clients when the value has
     * changed.
     */
    fun interface OnValueChangeListener {
        /**
         * Notification that the value has been changed.
         *
         * @param value The current value.
         */
        fun onValueChanged(value: Float)
    }
}
