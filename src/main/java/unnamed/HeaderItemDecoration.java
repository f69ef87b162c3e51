package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Section headers over a vertical list: each item the callback marks as a header gets room for a
 * header of headerHeight pixels above it, drawn from the header layout with the section's title
 * in its text view. When sticky, the header of the section at the top stays pinned to the top of
 * the list until the next section's header pushes it up. Subclasses may add to the header
 * (inflateHeaderView, bindHeader); mHeaderView is the header view, headerTranslationY where it was
 * last drawn.
 */
public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    /** Which positions start a section, and their titles. */
    public interface SectionCallback {
        boolean isHeader(int position);

        CharSequence getSectionHeader(int position);
    }

    private final int headerHeight;
    private final boolean sticky;
    private final SectionCallback callback;
    @LayoutRes
    private final int headerLayout;
    @IdRes
    private final int textViewId;

    protected View mHeaderView;
    protected float headerTranslationY;

    public HeaderItemDecoration(int headerHeight, boolean sticky, @NonNull SectionCallback callback,
                                @LayoutRes int headerLayout, @IdRes int textViewId) {
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.callback = callback;
        this.headerLayout = headerLayout;
        this.textViewId = textViewId;
    }

    public float getHeaderTranslationY() {
        return headerTranslationY;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && callback.isHeader(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mHeaderView == null) {
            mHeaderView = inflateHeaderView(parent);
        }
        boolean first = true;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean header = callback.isHeader(position);
            boolean pinned = sticky && first;
            first = false;
            if (!header && !pinned) {
                continue;
            }
            float top = child.getTop() - headerHeight;
            if (pinned) {
                top = Math.max(0, top);
                View next = parent.getChildAt(i + 1);
                if (next != null) {
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && callback.isHeader(nextPosition)) {
                        top = Math.min(top, next.getTop() - 2 * headerHeight);
                    }
                }
            }
            bindHeader(callback.getSectionHeader(position), child, mHeaderView, parent);
            headerTranslationY = top;
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            mHeaderView.draw(canvas);
            canvas.restore();
        }
    }

    /** Inflates the header layout. */
    protected View inflateHeaderView(RecyclerView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(headerLayout, parent, false);
    }

    /** Shows the title in the header and lays the header out over the list's width. */
    protected void bindHeader(CharSequence title, View child, View headerView, RecyclerView recyclerView) {
        View text = headerView.findViewById(textViewId);
        if (text instanceof TextView) {
            ((TextView) text).setText(title);
        }
        int width = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
        headerView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
    }
}
