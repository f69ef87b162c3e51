package io.wondrous.sns.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

/**
 * Reports a switch from one tab to another: the tab layout unselects the previous tab before it
 * selects the next one. Reselecting the current tab is not a switch.
 */
public abstract class SnsTabSwitchedListener implements TabLayout.OnTabSelectedListener {

    @Nullable
    private TabLayout.Tab mPreviousTab;

    public abstract void onTabChanged(@NonNull TabLayout.Tab previousTab, @NonNull TabLayout.Tab nextTab);

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        mPreviousTab = tab;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TabLayout.Tab previousTab = mPreviousTab;
        mPreviousTab = null;
        if (previousTab != null && tab != null) {
            onTabChanged(previousTab, tab);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
