/*
 * Bottom navigation menu view that sizes its item views itself and lays them out side by side. The
 * constructor reads the min and max widths for normal and active items from resources. onMeasure
 * splits the available width into per-child widths kept in itemWidths and measures each visible
 * child at exactly that width. onLayout then places the children in order, from right to left
 * under RTL. In shifting mode with translation enabled, the selected item gets a wider slot than
 * the others.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

import java.util.ArrayList;
import java.util.List;

public class HorizontalBottomNavigationView extends NavigationBarMenuView {
    private final int maxActiveItemWidth;
    private final int maxItemWidth;
    private final int minActiveItemWidth;
    private final int minItemWidth;
    /**
     * Per-child widths from the latest onMeasure, one entry per child, with zero for gone
     * children; the list is rebuilt on every measure pass.
     */
    private final List itemWidths = new ArrayList<>();
    /**
     * Off until it is set; onMeasure gives the selected item a wider slot only when this is on and
     * the bar is shifting.
     */
    private boolean translationEnabled;

    public HorizontalBottomNavigationView(Context context) {
        super(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        Resources resources = getResources();
        this.maxItemWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
        this.minItemWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
        this.maxActiveItemWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
        this.minActiveItemWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);
    }

    @Override
    protected NavigationBarItemView createNavigationBarItemView(Context context) {
        // Each menu item is built as a CustomBottomNavigationView rather than the default item
        // view.
        return new CustomBottomNavigationView(context);
    }

    public boolean isItemHorizontalTranslationEnabled() {
        return this.translationEnabled;
    }

    @Override
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int childCount = getChildCount();
        int i5 = i3 - i;
        int i6 = i4 - i2;
        // Running x offset, equal to the total measured width of the visible children placed so
        // far.
        int i7 = 0;
        for (int i8 = 0; i8 < childCount; i8++) {
            View childAt = getChildAt(i8);
            // Hidden children take no horizontal space.
            if (childAt.getVisibility() != View.GONE) {
                // Under RTL, children are placed leftward from the right edge.
                if (ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
                    // Right edge of this child, measured from the right. Example: bar width 300,
                    // offset 100 and a child 80 wide give the child the span 120 to 200.
                    int i9 = i5 - i7;
                    childAt.layout(i9 - childAt.getMeasuredWidth(), 0, i9, i6);
                } else {
                    childAt.layout(i7, 0, childAt.getMeasuredWidth() + i7, i6);
                }
                i7 += childAt.getMeasuredWidth();
            }
        }
    }

    @Override
    protected void onMeasure(int i, int i2) {
        MenuBuilder menu = getMenu();
        int size = MeasureSpec.getSize(i);
        int size2 = menu.getVisibleItems().size();
        int childCount = getChildCount();
        this.itemWidths.clear();
        int size3 = MeasureSpec.getSize(i2);
        // Every child gets the full available height.
        int makeMeasureSpec = MeasureSpec.makeMeasureSpec(size3, MeasureSpec.EXACTLY);
        if (isShifting(getLabelVisibilityMode(), size2) && isItemHorizontalTranslationEnabled()) {
            View childAt = getChildAt(getSelectedItemPosition());
            // The selected slot is at least minActiveItemWidth, even when the selected child is
            // gone and is not measured.
            int i12 = this.minActiveItemWidth;
            if (!(childAt.getVisibility() == View.GONE)) {
                // The selected item measures up to maxActiveItemWidth.
                childAt.measure(MeasureSpec.makeMeasureSpec(this.maxActiveItemWidth, MeasureSpec.AT_MOST), makeMeasureSpec);
                i12 = Math.max(i12, childAt.getMeasuredWidth());
            }
            // Number of other items: the visible menu item count, minus one when the selected
            // child is shown.
            int i13 = size2 - (childAt.getVisibility() != View.GONE ? 1 : 0);
            // The selected slot is its measured width capped at maxActiveItemWidth, and capped
            // again so each other item can still get minItemWidth. Example: width 400, four items,
            // a selected child measuring 150, a min item width of 56 and a max active width of 168
            // give min(400 - 168, 150) = 150.
            int i8 = Math.min((size - (this.minItemWidth * i13)), Math.min(i12, this.maxActiveItemWidth));
            int i7 = size - i8;
            // The rest is shared evenly among the other items, capped at maxItemWidth, and the
            // divisor is kept at least 1. Example continued: 250 / 3 = 83, and with a max of 96
            // that leaves 250 - 249 = 1 spare pixel.
            int min = Math.min(i7 / (i13 == 0 ? 1 : i13), this.maxItemWidth);
            int i14 = i7 - (i13 * min);
            for (int i15 = 0; i15 < childCount; i15++) {
                int i11;
                if (getChildAt(i15).getVisibility() != View.GONE) {
                    i11 = i15 == getSelectedItemPosition() ? i8 : min;
                    // Leftover pixels go one each to the first visible children in child order,
                    // whether or not a child is the selected one.
                    if (i14 > 0) {
                        i14--;
                        i11++;
                    }
                } else {
                    i11 = 0;
                }
                this.itemWidths.add(Integer.valueOf(i11));
            }
        } else {
            // Even split over the visible menu items, capped at maxActiveItemWidth. Example: at
            // 362 px with four items and a cap of 168, each item gets 90 and the 2 leftover pixels
            // go to the first two visible children, which become 91.
            int i8 = Math.min(size / (size2 == 0 ? 1 : size2), this.maxActiveItemWidth);
            int i5 = size - (size2 * i8);
            for (int i16 = 0; i16 < childCount; i16++) {
                int i9;
                if (getChildAt(i16).getVisibility() != View.GONE) {
                    if (i5 > 0) {
                        i9 = i8 + 1;
                        i5--;
                    } else {
                        i9 = i8;
                    }
                } else {
                    i9 = 0;
                }
                this.itemWidths.add(Integer.valueOf(i9));
            }
        }
        // The view's measured width is the sum of its children's widths, not the full available
        // width, so when the widths are capped the wrap-content, centered bar can be narrower than
        // its parent.
        int i18 = 0;
        for (int i7 = 0; i7 < childCount; i7++) {
            View childAt2 = getChildAt(i7);
            if (childAt2.getVisibility() != View.GONE) {
                childAt2.measure(MeasureSpec.makeMeasureSpec((Integer) this.itemWidths.get(i7), MeasureSpec.EXACTLY), makeMeasureSpec);
                childAt2.getLayoutParams().width = childAt2.getMeasuredWidth();
                i18 += childAt2.getMeasuredWidth();
            }
        }
        setMeasuredDimension(i18, size3);
    }

    public void setItemHorizontalTranslationEnabled(boolean z) {
        this.translationEnabled = z;
    }


}
