/*
 * Draws a thin indicator across the bottom of the event carousel. It paints a full-width inactive
 * strip and, over it, a one-cell active segment. The segment's position follows the current event
 * plus how far the first visible item has scrolled. It acts only for an EventsAdapter with two or
 * more events. It uses that adapter's real event count and position mapping, so the wrap copies
 * never get cells of their own.
 */
package io.wondrous.sns.events;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EventsItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mInactiveColor;
    private final int mActiveColor;
    private final int mLineHeight;

    public EventsItemDecoration(int inactiveColor, int activeColor, int lineHeight) {
        mInactiveColor = inactiveColor;
        mActiveColor = activeColor;
        mLineHeight = lineHeight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        final RecyclerView.Adapter rawAdapter = parent.getAdapter();
        if (!(rawAdapter instanceof EventsAdapter)) {
            return;
        }

        final EventsAdapter adapter = (EventsAdapter) rawAdapter;

        final int eventsCount = adapter.getEventsCount();
        if (eventsCount <= 1) {
            return;
        }

        final int contentWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Each event gets an equal share of the content width; truncation can leave a few pixels
        // unused at the right.
        final int cellWidth = (int) ((float) contentWidth / eventsCount);

        final View firstChild = parent.getChildAt(0);
        final int eventsIndex;
        final int eventsOffset;
        final float firstChildOffset;
        final int adapterPosition = parent.getChildAdapterPosition(firstChild);
        eventsIndex = adapter.getEventsIndex(adapterPosition) % eventsCount;
        // Fraction of the first visible child scrolled off the left, from 0 toward 1. Example:
        // content 300 wide, three events, cell 100; a child 300 wide at left -150 showing event 1
        // gives 0.5, so the segment spans 150 to 250.
        firstChildOffset = (float) (firstChild.getLeft() * -1) / firstChild.getWidth();
        eventsOffset = (int) (cellWidth * firstChildOffset);

        final int left = parent.getPaddingLeft();
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) firstChild.getLayoutParams();
        // The strip's bottom lines up with the bottom of the first child's margin, and the strip
        // rises mLineHeight pixels from there.
        final int bottom = firstChild.getBottom() + lp.bottomMargin;
        final int top = bottom - mLineHeight;
        final int right = left + contentWidth;

        final int activeLeft = left + (eventsIndex * cellWidth + eventsOffset);
        final int activeRight = activeLeft + cellWidth;

        // One Paint is reused for both rectangles, with its color set before each draw.
        mPaint.setColor(mInactiveColor);
        c.drawRect(left, top, right, bottom, mPaint);

        mPaint.setColor(mActiveColor);
        c.drawRect(activeLeft, top, activeRight, bottom, mPaint);

        // While the last event scrolls out, the segment runs past the right edge, and the overflow
        // is drawn again at the left so it seems to wrap. Example: event 2 at 0.5 spans 250 to
        // 350, so 0 to 50 is drawn too.
        if (activeRight > parent.getWidth()) {
            final int occludedActiveLeft = parent.getPaddingLeft();
            final int occludedActiveRight = occludedActiveLeft + activeRight - parent.getWidth();
            c.drawRect(occludedActiveLeft, top, occludedActiveRight, bottom, mPaint);
        }
    }
}
