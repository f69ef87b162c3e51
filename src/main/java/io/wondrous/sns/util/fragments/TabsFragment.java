/*
 * Hosts a ViewPager and TabLayout, inflated from a layout, into which subclasses install a
 * SectionTitlesAdapter. setViewPagerAdapter first removes any child fragments still registered
 * under the pager's tags. initAdapter then re-posts itself every 10 ms on a Handler until none of
 * those fragments remain, and only then sets the adapter and links the tabs. A page id passed to
 * showTab before the adapter exists is kept and applied once the adapter is installed. Pending
 * retries are cancelled when the view or the fragment is destroyed.
 */
package io.wondrous.sns.util.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.wondrous.sns.util.fragments.tabs.SectionTitlesAdapter;

import sns.core.R;

import unnamed.ComponentLocator;

public abstract class TabsFragment extends Fragment {
    protected ViewPager mViewPager;
    protected TabLayout mTabLayout;

    // Saves the SectionTitlesAdapter as it is set to the viewpager
    @Nullable
    protected SectionTitlesAdapter mPageAdapter;
    private final Handler mHandler = new Handler();
    private String mPageIdToShow;

    /**
     * Returns true if a child fragment is still found under the tag of any index below the current
     * adapter's count, and false when there is no pager or no adapter.
     */
    private boolean fragmentsActive() {
        if (mViewPager == null) {
            return false;
        }

        SectionTitlesAdapter adapter = (SectionTitlesAdapter) mViewPager.getAdapter();
        if (adapter == null) {
            return false;
        }

        for (int index = 0; index < adapter.getCount(); index++) {
            String fragmentName = makeFragmentName(mViewPager.getId(), index);
            Fragment fragment = getChildFragmentManager().findFragmentByTag(fragmentName);
            if (fragment != null) {
                return true;
            }
        }

        return false;
    }

    // Initiates the viewpager adapter and tab layout
    // If fragments are still active, the initialization is retried after a short delay
    private void initAdapter(SectionTitlesAdapter adapter) {
        if (fragmentsActive()) {
            // The retry repeats until fragmentsActive turns false or the destroy callbacks clear
            // the handler, so the adapter is never attached while old page fragments remain.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryInitAdapter(TabsFragment.this, adapter);
                }
            }, 10);
        } else {
            mPageAdapter = adapter;
            mViewPager.setAdapter(mPageAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
            // Applies any page id saved by an earlier showTab call, because mPageAdapter was null
            // until this point.
            showTab(mPageIdToShow);
        }
    }

    /**
     * For pager id 7 and index 2 this yields "android:switcher:7:2".
     */
    private static String makeFragmentName(int viewPagerId, int index) {
        return "android:switcher:" + viewPagerId + ":" + index;
    }

    static void retryInitAdapter(TabsFragment tabsFragment, SectionTitlesAdapter adapter) {
        tabsFragment.initAdapter(adapter);
    }

    /**
     * Dereferences mViewPager without a check, so it must run after onViewCreated.
     */
    private void removeFragments() {
        SectionTitlesAdapter adapter = (SectionTitlesAdapter) mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }

        for (int index = 0; index < adapter.getCount(); index++) {
            String fragmentName = makeFragmentName(mViewPager.getId(), index);
            ComponentLocator.removeFragment(getChildFragmentManager(), fragmentName);
        }
    }

    protected ViewPager getViewPager() {
        return mViewPager;
    }

    protected void hideTabs() {
        mTabLayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_decor_tabs, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        // Drops queued initAdapter retries so they cannot touch views that are being torn down.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views are assigned here, so setViewPagerAdapter and hideTabs need onViewCreated to
        // have run first.
        mViewPager = view.findViewById(R.id.fragment_screen_viewpager);
        mTabLayout = view.findViewById(R.id.sliding_tabs);
    }

    protected void setViewPagerAdapter(SectionTitlesAdapter adapter) {
        if (fragmentsActive()) {
            removeFragments();
        }
        initAdapter(adapter);
    }

    /**
     * Shows a tab
     * @param pageId the id of the page to show
     */
    public void showTab(String pageId) {

        // Saves the page id
        mPageIdToShow = pageId;

        // If the adapter is still null, the saved page id is shown once the adapter is set
        if (mPageAdapter == null) {
            return;
        }

        // Otherwise, will set the viewpager position by index
        int pageIndex = mPageAdapter.getPageIndex(pageId);
        // An unknown id leaves the current page unchanged, but the id stays saved in
        // mPageIdToShow.
        if (pageIndex != -1) {
            mViewPager.setCurrentItem(pageIndex);
        }
    }
}
