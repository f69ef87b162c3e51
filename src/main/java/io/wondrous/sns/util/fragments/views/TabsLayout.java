/*
 * Gives every tab a custom view inflated from a layout, keeps the tab's title shown in that view,
 * and on each measure pass spreads the tab containers evenly and centers them. All three
 * constructors end in init, which registers the shared selection listener. addTab attaches the
 * custom view before handing the tab to the base class, then routes the title through setTabTitle.
 * setTabTitle writes the text into both the Tab and its custom view. onMeasure walks the added
 * tabs after the base measurement, so it only sees tabs that already have custom views.
 */
package io.wondrous.sns.util.fragments.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.selvetor.widget.StyledTabLayout;

import io.wondrous.sns.util.fragments.tabs.OnTabSelectedListenerCustomView;

import sns.core.R;

public class TabsLayout extends StyledTabLayout {

    public TabsLayout(Context context) {
        super(context);

        init();
    }

    public TabsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public TabsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // In the layout editor preview no selection listener is registered; the tabs still render.
        if (isInEditMode()) {
            return;
        }

        addOnTabSelectedListener(new OnTabSelectedListenerCustomView());
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        tab.setCustomView(R.layout.sns_live_tab);
        super.addTab(tab, position, setSelected);

        // Re-set the tab title so the custom view shows it.
        setTabTitle(position, tab.getText());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        for (int i = 0; i < getTabCount(); i++) { // Centers texts
            final Tab tab = getTabAt(i);
            if (tab == null) {
                continue;
            }

            // Custom view of the tab
            final View customViewParent = tab.getCustomView();
            if (customViewParent == null) {
                continue;
            }

            // Find view to align
            final View parentView = (View) customViewParent.getParent();

            // Each tab container's minimum width is an integer share of the measured strip width,
            // so 1000px over 3 tabs gives 333px each. It is read after super.onMeasure, so the
            // measured width is current.
            parentView.setMinimumWidth(getMeasuredWidth() / getTabCount());

            // The cast is unchecked: if the container's parent is not a LinearLayout, a
            // ClassCastException is thrown here during measure.
            LinearLayout layout = (LinearLayout) parentView.getParent();
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    public void setTabTitle(int index, CharSequence title) {
        // Out-of-range indexes are ignored silently rather than throwing, so callers may pass any
        // position.
        if (index < 0 || index >= getTabCount()) {
            return;
        }

        TabLayout.Tab tab = getTabAt(index);
        if (tab != null) {
            tab.setText(title);
            View tabView = tab.getCustomView();
            // Only a TextView custom view gets the text; any other custom view type keeps only the
            // Tab's own text.
            if (tabView instanceof TextView) {
                ((TextView) tabView).setText(title);
            }
        }
    }
}
