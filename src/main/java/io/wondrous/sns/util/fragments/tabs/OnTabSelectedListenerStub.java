package io.wondrous.sns.util.fragments.tabs;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab listener that ignores every event; subclasses override the events they handle.
 */
public class OnTabSelectedListenerStub implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
