/*
 * Extends the styled tab layout so that tabs added to it share the strip width evenly and show
 * their titles in a text custom view. Both constructors end in init, which attaches a selection
 * listener unless the view is shown in the layout editor. Each addTab first lets the superclass
 * build the tab, then gives the custom view's parent a weight of 1 and copies the tab text into
 * that view.
 */
package com.meetme.util.android.fragments.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.selvetor.widget.StyledTabLayout;

import unnamed.TabSelectionListener;

/**
 * A styled tab layout that listens for tab selection and stretches custom tab views evenly.
 */
public class TabsLayout extends StyledTabLayout {

    public TabsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (isInEditMode()) {
            return;
        }
        addOnTabSelectedListener(new TabSelectionListener());
    }

    /**
     * The weight goes on the parent of the custom view, since that parent is the view that sits in
     * the strip. A null custom view, or params that are not linear layout params, leave the sizes
     * unchanged.
     */
    private static void setTabViewWeight(View tabView) {
        if (tabView == null) {
            return;
        }

        View parent = (View) tabView.getParent();
        ViewGroup.LayoutParams params = parent.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
            linearLayoutParams.weight = 1;
        }
    }

    @Override
    public void addTab(TabLayout.Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);

        setTabViewWeight(tab.getCustomView());
        setTabTitle(position, tab.getText());
    }

    public void setTabTitle(int position, CharSequence title) {
        if (position < 0 || position >= getTabCount()) {
            return;
        }

        TabLayout.Tab tab = getTabAt(position);
        if (tab == null) {
            return;
        }

        tab.setText(title); // Set the title, just in case
        View tabView = tab.getCustomView();
        if (tabView instanceof TextView) {
            ((TextView) tabView).setText(title);
        }

    }
}
