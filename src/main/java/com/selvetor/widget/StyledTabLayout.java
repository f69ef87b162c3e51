/*
 * A TabLayout that switches each tab's text appearance between a normal style and an optional
 * selected style. The normal style comes from TabLayout's tabTextAppearance, falling back to
 * TextAppearance_Design_Tab, and the selected style from tabSelectedTextAppearance. newTab applies
 * the normal style, addTab applies the style that matches its selected flag, and a selection
 * listener restyles every tab whenever a tab is selected. The text view is found as
 * android.R.id.text1 inside a custom view, or else as the first TextView child of the tab's view.
 */
package com.selvetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.annotation.VisibleForTesting;

import com.google.android.material.tabs.TabLayout;

import unnamed.StringSanitizer;
import unnamed.TextViewHelper;

public class StyledTabLayout extends TabLayout {

    @StyleRes private int mTabTextAppearance;
    /**
     * A value of 0 means there is no selected style, and selected tabs then use the normal one.
     */
    @StyleRes private int mTabSelectedTextAppearance;

    public StyledTabLayout(Context context) {
        this(context, null);
    }

    public StyledTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyledTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleRes is used only for this class's own attribute reads, because the superclass
        // receives just the first three arguments.
        this(context, attrs, defStyleAttr, com.google.android.material.R.style.Widget_Design_TabLayout);
    }

    public StyledTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

        // Both appearances are read before the listener is registered and before any tab can be
        // created through newTab.
        mTabTextAppearance = readTabTextAppearance(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StyledTabLayout,
                defStyleAttr, defStyleRes);
        mTabSelectedTextAppearance = a.getResourceId(
                R.styleable.StyledTabLayout_tabSelectedTextAppearance, 0);
        a.recycle();

        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Every tab is restyled, not only the one passed in, so the previously selected
                // tab returns to the normal style; that is why onTabUnselected can stay empty.
                int selected = getSelectedTabPosition();
                int count = getTabCount();
                for (int i = 0; i < count; ++i) {
                    Tab child = getTabAt(i);
                    updateTabTextAppearance(child, selected == i);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {}

            @Override
            public void onTabReselected(Tab tab) {}
        });
    }

    @NonNull
    @Override
    public Tab newTab() {
        Tab t = super.newTab();
        applyTextAppearance(t, mTabTextAppearance);
        return t;
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        // The style is applied before super.addTab, using the caller's setSelected flag rather
        // than the current selection.
        updateTabTextAppearance(tab, setSelected);
        super.addTab(tab, position, setSelected);
    }

    @Nullable
    public Tab getSelectedTab() {
        int pos = getSelectedTabPosition();
        // A position of -1, meaning nothing is selected, maps to null.
        return pos > -1 ? getTabAt(pos) : null;
    }

    /**
     * Returns true if the given tab is the currently selected tab.
     */
    public boolean isSelected(@NonNull Tab tab) {
        StringSanitizer.checkNotNull(tab);


        // Comparison goes through StringSanitizer.areEqual against getSelectedTab, which is null
        // when no tab is selected.
        return StringSanitizer.areEqual(tab, getSelectedTab());
    }

    @VisibleForTesting
    public TextView getTabTextView(Tab tab) {
        if (tab.getCustomView() != null) {
            // Returns null when the custom view has no android.R.id.text1 child, and
            // applyTextAppearance then skips the tab.
            return tab.getCustomView().findViewById(android.R.id.text1);
        }

        ViewGroup vg = tab.view;
        // Only direct children are scanned, and the first TextView wins; the method returns null
        // when there is none.
        for (int i = 0; i < vg.getChildCount(); ++i) {
            View child = vg.getChildAt(i);
            if (child instanceof TextView) {
                return (TextView) child;
            }
        }

        return null;
    }

    private void applyTextAppearance(@NonNull Tab tab, @StyleRes int style) {
        // A style of 0 means no appearance, so the tab's text view is left untouched.
        if (style != 0) {
            TextView tv = getTabTextView(tab);
            if (tv != null) {
                TextViewHelper.setTextAppearance(tv, style);
            }
        }
    }

    private void updateTabTextAppearance(@Nullable Tab tab, boolean selected) {
        // For example, a selected tab with no selected appearance (0) falls back to
        // mTabTextAppearance.
        @StyleRes int style = selected && mTabSelectedTextAppearance != 0 ?
                mTabSelectedTextAppearance : mTabTextAppearance;
        applyTextAppearance(tab, style);
    }

    @StyleRes
    private int readTabTextAppearance(Context context, AttributeSet attrs, int defStyleAttr,
                                      int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.TabLayout, defStyleAttr,
                defStyleRes);
        try {
            // The finally block recycles the TypedArray even if getResourceId throws.
            return a.getResourceId(
                    com.google.android.material.R.styleable.TabLayout_tabTextAppearance,
                    com.google.android.material.R.style.TextAppearance_Design_Tab);
        } finally {
            a.recycle();
        }
    }


}
