/*
 * Draws a page indicator across the bottom of the first visible card in the looping announcement
 * list. It draws a full-width track in the inactive color, then an active segment one announcement
 * wide. The segment is placed at the current announcement's index and shifted by how far that card
 * has scrolled. It draws nothing unless the adapter is an AnnouncementsAdapter holding at least
 * two announcements.
 */
package io.wondrous.sns.announcements;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AnnouncementItemDecoration extends RecyclerView.ItemDecoration {

    @ColorInt
    private final int mInactiveColor;
    @ColorInt
    private final int mActiveColor;
    private final int mLineHeight;

    @NonNull
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnnouncementItemDecoration(@ColorInt int inactiveColor, @ColorInt int activeColor, int lineHeight) {
        mInactiveColor = inactiveColor;
        mActiveColor = activeColor;
        mLineHeight = lineHeight;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof AnnouncementsAdapter)) {
            return;
        }
        AnnouncementsAdapter announcementsAdapter = (AnnouncementsAdapter) adapter;
        int announcementsCount = announcementsAdapter.getAnnouncementsCount();
        if (announcementsCount <= 1) {
            return;
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // For example, 900 px of usable width and 3 announcements give segments 300 px wide.
        int lineWidth = (int) (width / ((float) announcementsCount));
        View topView = parent.getChildAt(0);
        // The offset is the fraction of the top card scrolled off the left edge, scaled to one
        // segment. For example, left -450 on a 900 px card gives 300 × 0.5 = 150 px.
        int animationOffset = (int) (lineWidth * (-1 * topView.getLeft() / (float) topView.getWidth()));
        // getItemIndex maps the wrap copies at either end to their real announcements, so the
        // index stays within 0 to count-1.
        int currentIndex = announcementsAdapter.getItemIndex(parent.getChildAdapterPosition(topView)) % announcementsCount;
        int left = parent.getPaddingLeft();

        RecyclerView.LayoutParams lp = ((RecyclerView.LayoutParams) topView.getLayoutParams());
        int bottom = topView.getBottom() + lp.bottomMargin;
        // The bar sits flush with the card's bottom edge, including its bottom margin.
        int top = bottom - mLineHeight;

        mPaint.setColor(mInactiveColor);
        c.drawRect(left, top, left + width, bottom, mPaint);

        left = left + animationOffset + (currentIndex * lineWidth);
        int right = left + lineWidth;
        mPaint.setColor(mActiveColor);
        c.drawRect(left, top, right, bottom, mPaint);
        // While moving from the last announcement to the first, the segment overruns the right
        // edge. For example, with no padding, width 900, left 750 and right 1050, the spill of 0
        // to 150 is drawn again at the left.
        if (right > parent.getWidth()) {
            // Draw on the left edge
            left = parent.getPaddingLeft();
            right += left - parent.getWidth();
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
