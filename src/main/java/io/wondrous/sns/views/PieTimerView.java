/*
 * Draws a countdown pie: a full circle in the dish color with a slice in the pie color on top, the
 * slice sweeping clockwise from 12 o'clock in proportion to a time value. setTimeLimit fixes the
 * degrees per millisecond, and setTimeRemaining rebuilds the slice path from it. onLayout supplies
 * the square area and the radius that both paths depend on. A time set before the view had a width
 * is kept and rebuilt once layout gives one.
 */
package io.wondrous.sns.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PieTimerView extends FrameLayout {
    /**
     * Both defaults are drawn at alpha 150 of 255, so whatever is behind the view shows through.
     */
    public static final int DEFAULT_PIE_COLOR = Color.argb(150, 255, 255, 255);
    public static final int DEFAULT_DISH_COLOR = Color.argb(150, 180, 180, 180);
    private Path mPathSliceRemaining;
    private Path mPathCircle;
    private Paint mDishPaint;
    private Paint mPiePaint;
    private RectF mRectArea = new RectF();
    private float mRadius;
    private long mTotalTime;
    private float mDegreesPerSlice;
    /**
     * -1 marks that no time has been set yet, which keeps onLayout from replaying one.
     */
    private long mTimeRemaining = -1;

    public PieTimerView(Context context) {
        this(context, null);
    }

    public PieTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDishPaint = new Paint();
        mPiePaint = new Paint();
        mPathSliceRemaining = new Path();
        mPathCircle = new Path();
        mDishPaint.setAntiAlias(true);
        mPiePaint.setAntiAlias(true);
        setColor(DEFAULT_DISH_COLOR, DEFAULT_PIE_COLOR);
        // A ViewGroup skips onDraw by default; without this call nothing would be painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPathCircle, mDishPaint);
        canvas.drawPath(mPathSliceRemaining, mPiePaint);
    }

    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // Read before the rect is overwritten, so it tells whether the previous layout had no
        // width.
        final boolean wasEmpty = mRectArea.width() == 0;
        mRectArea.set(l, t, r, b);
        // set takes parent coordinates; the offset moves the area to this view's own origin.
        mRectArea.offset(-l, -t);
        // The area is cut to a square of the shorter side, e.g. 300x200 becomes 200x200 with
        // radius 100, centred at (radius, radius).
        if (mRectArea.width() < mRectArea.height()) {
            mRadius = mRectArea.width() / 2;
            mRectArea.bottom = mRectArea.right;
        } else {
            mRadius = mRectArea.height() / 2;
            mRectArea.right = mRectArea.bottom;
        }
        mPathCircle.reset();
        mPathCircle.addCircle(mRadius, mRadius, mRadius, Path.Direction.CCW);
        // When the remaining time equals the limit, the slice is simply the whole circle.
        if (mTimeRemaining == mTotalTime) {
            mPathSliceRemaining.set(mPathCircle);
        } else if (mTimeRemaining >= 0 && wasEmpty) {
            // we have already set a time remaining earlier, but previous measurements gave us
            // an invalid width/height, so now that we have a valid width, force a re-draw
            setTimeRemaining(mTimeRemaining);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Modes are ignored. The smaller of two non-zero sizes becomes both sides, and a zero size
        // defers to the other, so 300 by 200 measures as 200 by 200.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int newHeight;
        int newWidth;
        if (widthSize != 0) {
            if (heightSize != 0) {
                if (widthSize > heightSize) {
                    newWidth = heightSize;
                    newHeight = newWidth;
                } else if (heightSize > widthSize) {
                    newHeight = widthSize;
                } else {
                    newHeight = widthSize;
                }
                newWidth = newHeight;
            } else {
                newHeight = widthSize;
                newWidth = widthSize;
            }
        } else {
            newWidth = heightSize;
            newHeight = heightSize;
        }

        setMeasuredDimension(newWidth, newHeight);
    }

    public void setColor(int dishColor, int pieColor) {
        mDishPaint.setColor(dishColor);
        mPiePaint.setColor(pieColor);
    }

    public void setTimeLimit(long millis) {
        mTotalTime = millis;
        float milliAsFloat = millis;
        // Degrees per millisecond: a 60000 ms limit gives 0.006. Until this is called the rate is
        // 0 and every slice is empty.
        mDegreesPerSlice = 360 / milliAsFloat;
    }

    public void setTimeRemaining(long millisFromStart) {
        mPathSliceRemaining.reset();
        // Uses mRadius and mRectArea from the last layout; before the first layout both are zero,
        // and onLayout rebuilds the path once a width exists.
        mPathSliceRemaining.moveTo(mRadius, mRadius);
        mPathSliceRemaining.lineTo(mRadius, 0);
        // Angle 270 is 12 o'clock in Android's clockwise angles; 15000 ms at 0.006 sweeps 90
        // degrees, a quarter from 12 to 3 o'clock.
        mPathSliceRemaining.arcTo(mRectArea, 270, mDegreesPerSlice * (float) millisFromStart);
        mPathSliceRemaining.lineTo(mRadius, mRadius);
        mTimeRemaining = millisFromStart;
        invalidate();
    }
}
