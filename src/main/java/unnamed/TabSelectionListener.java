package unnamed;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * Marks a tab's custom view selected while its tab is, so the view can show it.
 */
public class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setSelected(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setSelected(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private static void setSelected(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        if (view != null) {
            view.setSelected(selected);
        }
    }
}
