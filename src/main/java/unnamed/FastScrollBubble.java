/*
 * Supplies the views for a fast scroller: a plain handle View with an inset drawable background,
 * an inflated bubble used as the TextView, the bubble's show animation, and the bubble's offset
 * against the handle. createHandle and createBubble store their views in fields that getTextView,
 * createShowAnimator and computeOffset read afterwards, so those three depend on both views having
 * been created. Which dimension is the clickable width and which is the handle height swaps with
 * the scroller's orientation.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hbb20.R;
import androidx.core.content.ContextCompat;

/**
 * Simple bubble that renders that provided bubble text.
 */
@SuppressWarnings("WeakerAccess, unused")
public class FastScrollBubble extends FastScrollViewProvider {

    protected View handleView;
    protected View bubbleView;

    @Override
    public TextView getTextView() {
        return (TextView) bubbleView;
    }

    @Override
    protected ScrollViewBehavior createShowAnimator() {
        return new AnimatedVisibilityBehavior(new BubbleAnimator.DefaultViewAnimatorBuilder(bubbleView)
                .setPivotX(1)
                .setPivotY(1)
                .build());
    }

    @Override
    public View createHandle(ViewGroup parent) {
        handleView = new View(getContext());

        // The inset is applied only across the scroll axis: horizontal inset for a vertical
        // scroller and vertical inset for a horizontal one. The view keeps the clickable width
        // while the drawn handle is narrower.
        int insetVertical = getScroller().isVertical()
                ? 0
                : getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        int insetHorizontal = !getScroller().isVertical()
                ? 0
                : getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.fastscroll__default_handle);
        background = new InsetDrawable(
                background,
                insetHorizontal,
                insetVertical,
                insetHorizontal,
                insetVertical);
        ViewUtils.setViewBackground(handleView, background);
        int width =
                getContext().getResources().getDimensionPixelSize(getScroller().isVertical()
                        ? R.dimen.fastscroll__handle_clickable_width
                        : R.dimen.fastscroll__handle_height);
        int height =
                getContext().getResources().getDimensionPixelSize(getScroller().isVertical()
                        ? R.dimen.fastscroll__handle_height
                        : R.dimen.fastscroll__handle_clickable_width);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        handleView.setLayoutParams(params);
        return handleView;
    }

    @Override
    protected ScrollViewBehavior createHideAnimator() {
        return null;
    }

    @Override
    public View createBubble(ViewGroup parent) {
        // Inflated with attachToRoot false, so parent only supplies layout params and the caller
        // must add the view itself.
        bubbleView = LayoutInflater.from(getContext()).inflate(R.layout.fastscroll__default_bubble, parent, false);
        return bubbleView;
    }

    @Override
    public int computeOffset() {
        float offset;
        if (getScroller().isVertical()) {
            // Places the bubble's far edge at the handle's middle: a 40 px handle and a 100 px
            // bubble give 20 - 100 = -80. The int cast truncates toward zero, so -80.5 becomes
            // -80.
            offset = handleView.getHeight() / 2f - bubbleView.getHeight();
        } else {
            offset = handleView.getWidth() / 2f - bubbleView.getWidth();
        }
        return (int) offset;
    }
}
