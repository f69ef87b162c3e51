/*
 * Page indicator that fills a LinearLayout with one small dot image per page and marks the current
 * page by opacity. createDots must run before selectDot, which does nothing while no dots exist.
 * Each createDots call clears the container and replaces the dot array.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class DotPageIndicator {
    private ImageView[] dots;
    private int dotResId;
    private LinearLayout container;

    public DotPageIndicator(LinearLayout container, int dotResId) {
        this.container = container;
        this.dotResId = dotResId;
    }

    public void createDots(int count) {
        Context c = container.getContext();
        container.removeAllViews();
        dots = new ImageView[count];
        for (int i = 0; i < dots.length; i++) {
            ImageView thumb = new ImageView(c);
            // Each dot is 8dp square with 4dp margins on its left and right, converted to pixels
            // for the container's display density.
            int thumbSize = AppUtils.dpToPx(8.0F, c);
            int thumbMargin = AppUtils.dpToPx(4.0F, c);
            ViewGroup.MarginLayoutParams lpthumb = new LinearLayout.LayoutParams(thumbSize, thumbSize);
            lpthumb.setMargins(thumbMargin, 0, thumbMargin, 0);
            thumb.setLayoutParams(lpthumb);
            thumb.setImageResource(dotResId);
            // Dots start fully opaque; only selectDot dims them.
            thumb.setAlpha(1f);
            dots[i] = thumb;
            container.addView(thumb);
        }
    }

    public void selectDot(int index) {
        if (dots != null) {
            for (ImageView dot : dots) {
                // Every dot is dimmed to half opacity first, so an out-of-range index such as -1
                // or the dot count leaves all of them dimmed.
                dot.setAlpha(.5f);
            }
            if (index >= 0 && index < dots.length) {
                dots[index].setAlpha(1f);
            }
        }
    }
}
