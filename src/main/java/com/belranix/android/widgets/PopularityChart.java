/*
 * Holds the data, the selected index and a growth factor from 0 to 1. onDraw scales each bar by
 * the day's total over the largest total, times growth. Drawing, touch and getXForIndex all split
 * the padded width into equal slots, one per entry. A tap maps its x to a slot index and goes
 * through setSelection, which checks the bounds and tells the listener.
 */
package com.belranix.android.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belranix.android.connector.PopularityData;

/**
 * The popularity screen's chart: one bar per day, its height the day's total (profile views, chat
 * requests and Interested likes). Tapping a bar selects it (tapping it again clears the
 * selection) and tells the listener; the bars grow in when the chart animates in.
 */
public class PopularityChart extends View {

    /** Told the selected bar's index, -1 when the selection is cleared. */
    public interface SelectionListener {
        void onChartSelected(int selectionIndex);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PopularityData data;
    private SelectionListener listener;
    private int selection = -1;
    /**
     * Starts at 1, so bars are drawn at full height when animateIn is never called.
     */
    private float growth = 1f;

    public PopularityChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(0x80FFFFFF);
        selectedPaint.setColor(0xFFFFFFFF);
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setPopularityData(PopularityData data) {
        this.data = data;
        // A previous selection is kept only while it is still a valid index in the new data.
        if (data == null || selection >= data.entries.size()) {
            selection = -1;
        }
        invalidate();
    }

    public void setSelection(int index) {
        // An out-of-range index clears the selection, and the listener is told even when the value
        // has not changed.
        selection = data != null && index >= 0 && index < data.entries.size() ? index : -1;
        invalidate();
        if (listener != null) {
            listener.onChartSelected(selection);
        }
    }

    /** The x (in the chart) of the middle of the bar at index. */
    public int getXForIndex(int index) {
        int count = data != null ? data.entries.size() : 0;
        if (count == 0) {
            return getPaddingLeft();
        }
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        // With a width of 300, no padding and 3 entries, each slot is 100 px wide, so index 1
        // gives 150.
        return Math.round(getPaddingLeft() + slot * index + slot / 2f);
    }

    public void animateIn() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.addUpdateListener(a -> {
            growth = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.entries.isEmpty()) {
            return;
        }
        // Starting at 1 avoids division by zero when every total is 0; those bars are then drawn
        // with zero height.
        int max = 1;
        for (PopularityData.Entry entry : data.entries) {
            max = Math.max(max, total(entry));
        }
        int count = data.entries.size();
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - getPaddingTop();
        for (int i = 0; i < count; i++) {
            float barHeight = height * growth * total(data.entries.get(i)) / max;
            // Each bar takes the middle 60 percent of its slot, leaving 20 percent on each side.
            float left = getPaddingLeft() + slot * i + slot * 0.2f;
            canvas.drawRect(left, bottom - barHeight, left + slot * 0.6f, bottom, i == selection ? selectedPaint : barPaint);
        }
    }

    private static int total(PopularityData.Entry entry) {
        return entry.profileViews + entry.chatRequests + entry.interestedLikes;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && data != null && !data.entries.isEmpty()) {
            float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) data.entries.size();
            // A tap on the bar already selected clears it. A tap past the last slot yields an
            // index that setSelection turns into -1.
            int index = (int) ((event.getX() - getPaddingLeft()) / slot);
            setSelection(index == selection ? -1 : index);
            performClick();
        }
        // Returning true for every event keeps the gesture, so the ACTION_UP reaches this view.
        return true;
    }

    @Override
    public boolean performClick() {
        // Calls through so the tap handled in onTouchEvent is also reported as a click to
        // accessibility services.
        return super.performClick();
    }
}
