/*
 * Header view that inflates its own layout and, once init is called, links its tab strip to a
 * caller's ViewPager and optionally makes an info icon clickable. Per-tab counts are read and
 * written through each tab's custom view. Those views exist only when the pager's adapter is a
 * FansPagerAdapter, which builds them. With any other adapter, the stat methods return 0 or do
 * nothing. init has to run before counts are set, because the tabs are created there.
 */
package io.wondrous.sns.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.wondrous.sns.ui.adapters.FansPagerAdapter;
import io.wondrous.sns.ui.views.SnsStreamStatsView;

import sns.core.R;

public class SnsDiamondInfoViewersHeaderView extends RelativeLayout {

    private View mExplain;
    private TabLayout mTabLayout;

    public SnsDiamondInfoViewersHeaderView(Context context) {
        this(context, null);
    }

    public SnsDiamondInfoViewersHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnsDiamondInfoViewersHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the inflated layout to this view is what lets the findViewById calls below
        // find the icon and the tab strip as children.
        inflater.inflate(R.layout.sns_viewers_header_diamond_counts, this, true);
        mExplain = findViewById(R.id.img_broadcast_dmd_info);
        mTabLayout = findViewById(R.id.sns_tab_dmd_view);
    }

    public void init(@Nullable ShowWhatAreDiamondsInfo showWhatAreDiamondsInfo, @NonNull ViewPager viewPager) {
        // Without a callback, the info icon gets no click listener and tapping it does nothing.
        if (showWhatAreDiamondsInfo != null) {
            mExplain.setOnClickListener(v -> showWhatAreDiamondsInfo.showWhatAreDiamondsInfo());
        }

        // setupWithViewPager rebuilds the tabs from the pager's adapter, one per page, so custom
        // views can only be set after this call.
        mTabLayout.setupWithViewPager(viewPager);

        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof FansPagerAdapter) {
            FansPagerAdapter fansPagerAdapter = (FansPagerAdapter) adapter;
            for (int i = 0; i < adapter.getCount(); i++) {
                // Tab i exists for each page index because the tabs were just created from this
                // same adapter.
                mTabLayout.getTabAt(i).setCustomView(fansPagerAdapter.createTabView(getContext(), i));
            }
        }
    }

    @Deprecated
    public int getStatCount(int viewerType) {
        // viewerType is used directly as the tab index; an index with no tab yields 0.
        TabLayout.Tab item = mTabLayout.getTabAt(viewerType);

        if (item == null) {
            return 0;
        }
        View customView = item.getCustomView();
        // Only an SnsStreamStatsView custom view carries a count; a missing view or any other view
        // type also yields 0.
        if (customView instanceof SnsStreamStatsView) {
            return ((SnsStreamStatsView) customView).getStatCount();
        }
        return 0;
    }

    public void setStatCount(int viewerType, long statCount) {
        TabLayout.Tab item = mTabLayout.getTabAt(viewerType);
        if (item == null) {
            return;
        }
        View customView = item.getCustomView();
        // A tab without an SnsStreamStatsView ignores the new count silently.
        if (customView instanceof SnsStreamStatsView) {
            ((SnsStreamStatsView) customView).setStatCount(statCount);
        }
    }

    /**
     * Called when the info icon is tapped, if a handler was passed to init.
     */
    interface ShowWhatAreDiamondsInfo {
        void showWhatAreDiamondsInfo();
    }
}
