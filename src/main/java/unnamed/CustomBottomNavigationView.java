/*
 * A navigation bar item view that takes its layout and default margin from the Material library's
 * bottom-navigation resources.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;

import com.google.android.material.R;
import com.google.android.material.navigation.NavigationBarItemView;

public class CustomBottomNavigationView extends NavigationBarItemView {

    public CustomBottomNavigationView(Context context) {
        super(context);
    }

    /**
     * Both resource ids come from com.google.android.material.R, so changing an item's look means
     * supplying other ids here.
     */
    @DimenRes
    @Override
    protected int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }

    @LayoutRes
    @Override
    protected int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }
}
