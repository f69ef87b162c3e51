/*
 * Mirrors a TabLayout tab's selection onto the selected state of its custom view, which View state
 * lists can react to; tabs without a custom view are skipped.
 */
package io.wondrous.sns.util.fragments.tabs;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

public class OnTabSelectedListenerCustomView implements TabLayout.OnTabSelectedListener {

    private void setViewSelected(TabLayout.Tab tab,  boolean selected) {
        View view = tab.getCustomView();
        if (view != null) {
            view.setSelected(selected);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselection keeps the view marked as selected.
        setViewSelected(tab, true);
    }

    @Override
    public void onTabSelected(@Nullable TabLayout.Tab tab) {
        if (tab != null) {
            setViewSelected(tab, true);
        }
    }

    @Override
    public void onTabUnselected(@Nullable TabLayout.Tab tab) {
        if (tab != null) {
            setViewSelected(tab, false);
        }
    }
}
