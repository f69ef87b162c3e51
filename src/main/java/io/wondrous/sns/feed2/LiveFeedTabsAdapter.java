/*
 * Supplies ViewPager pages for an ordered list of live feed tabs. mTabs is the one source for the
 * page count, for positions and for titles. getItem builds a new fragment for each tab kind, and
 * getPageTitle returns an override or a string resource. getItemPosition maps a fragment back to
 * its tab's current index, so the pager can keep, move or drop pages after setTabs swaps the list.
 * instantiateItem and destroyItem keep mFragments, a position-keyed record of live fragments.
 * notifyDataSetChanged re-keys that record before the base class runs, so getFragmentAtPosition
 * follows reorders.
 */
package io.wondrous.sns.feed2;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import io.wondrous.sns.androidx.fragment.app.FragmentStatePagerAdapter;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.leaderboard.main.LeaderboardMainFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sns.core.R;

class LiveFeedTabsAdapter extends FragmentStatePagerAdapter {

    private final Context mContext;
    /**
     * setTabs replaces the contents of this list in place; it never replaces the list object.
     */
    private List<LiveFeedTab> mTabs = new ArrayList<>();
    /**
     * Titles here win over the built-in strings in getPageTitle. A later call for the same tab
     * replaces the earlier title, and setTabs leaves this map untouched.
     */
    private Map<LiveFeedTab, String> mTitleOverrideMap = new HashMap<>();
    // The fragments the pager holds, by position, kept in step with the pages.
    private final SparseArray<Fragment> mFragments = new SparseArray<>();

    LiveFeedTabsAdapter(FragmentManager fm, Context context) {
        super(fm, 1);
        mContext = context;
    }

    public void addTitleOverride(LiveFeedTab tab, String title) {
        mTitleOverrideMap.put(tab, title);
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Each call returns a new fragment. A tab value with no case here, such as
        // FOLLOWING_MARQUEE, which getPageTitle does name, falls through to the exception.
        final LiveFeedTab tab = getTab(position);
        switch (tab) {
            case TRENDING:
                return new LiveFeedTrendingFragment();
            case SPOTLIGHT:
                return new LiveFeedSpotlightFragment();
            case FOR_YOU:
                return new LiveFeedForYouFragment();
            case FOLLOWING:
                return new LiveFeedFavoriteFragment();
            case NEARBY:
                return new LiveFeedNearbyFragment();
            case NEWEST:
                return new LiveFeedNewFragment();
            case DISCOVER:
                return new LiveFeedDiscoverFragment();
            case LEADERBOARDS:
                return LeaderboardMainFragment.newInstance();
            case NEXT_DATE:
                return new LiveFeedNextDateFragment();
            case BATTLES:
                return new LiveFeedBattlesFragment();
        }
        throw new RuntimeException("Unknown LiveFeedTab: " + tab);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The pager asks this after notifyDataSetChanged: the tab's index in the current mTabs
        // keeps or moves the page, and POSITION_NONE removes it. Example: tabs go from [TRENDING,
        // NEARBY] to [NEARBY], so a Nearby fragment gets 0 and a Trending one gets POSITION_NONE.
        LiveFeedTab feedTab = getTabFromFragment(object);
        int index = PagerAdapter.POSITION_NONE;
        if (feedTab != null) {
            int tabIdx = mTabs.indexOf(feedTab);
            if (tabIdx != -1) {
                index = tabIdx;
            }
        }
        return index;
    }

    @Nullable
    private LiveFeedTab getTabFromFragment(Object fragment) {
        // The tests use instanceof, so a subclass matches the first listed class it extends. An
        // object that matches none of them gives null, which getItemPosition turns into
        // POSITION_NONE.
        LiveFeedTab feedTab = null;
        if (fragment instanceof LiveFeedTrendingFragment) {
            feedTab = LiveFeedTab.TRENDING;
        } else if (fragment instanceof LiveFeedNearbyFragment) {
            feedTab = LiveFeedTab.NEARBY;
        } else if (fragment instanceof LiveFeedNewFragment) {
            feedTab = LiveFeedTab.NEWEST;
        } else if (fragment instanceof LiveFeedFavoriteFragment) {
            feedTab = LiveFeedTab.FOLLOWING;
        } else if (fragment instanceof LiveFeedBattlesFragment) {
            feedTab = LiveFeedTab.BATTLES;
        } else if (fragment instanceof LiveFeedNextDateFragment) {
            feedTab = LiveFeedTab.NEXT_DATE;
        } else if (fragment instanceof LeaderboardMainFragment) {
            feedTab = LiveFeedTab.LEADERBOARDS;
        } else if (fragment instanceof LiveFeedSpotlightFragment) {
            feedTab = LiveFeedTab.SPOTLIGHT;
        }
        return feedTab;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        LiveFeedTab tab = mTabs.get(position);
        // This uses containsKey rather than a null check on get, so a stored override wins even
        // when its value is null.
        if(mTitleOverrideMap.containsKey(tab)) {
            return mTitleOverrideMap.get(tab);
        }

        switch (tab) {
            case SPOTLIGHT:
                return mContext.getString(R.string.sns_spotlight_list_title);
            case TRENDING:
                return mContext.getString(R.string.sns_trending);
            case FOR_YOU:
                return mContext.getString(R.string.sns_for_you);
            case FOLLOWING:
            case FOLLOWING_MARQUEE:
                return mContext.getString(R.string.sns_following);
            case NEARBY:
                return mContext.getString(R.string.sns_nearby);
            case NEWEST:
                return mContext.getString(sns.common.ui.R.string.sns_common_new);
            case DISCOVER:
                return mContext.getString(R.string.sns_discover);
            case LEADERBOARDS:
                return mContext.getString(R.string.sns_leaderboard_activity_title);
            case NEXT_DATE:
                return mContext.getString(R.string.sns_date);
            case BATTLES:
                return mContext.getString(sns.battles.res.R.string.sns_battles_tab_title);
        }

        // Reached only for tab values without a case above. A bad position fails earlier, in
        // mTabs.get.
        throw new IllegalArgumentException("Unable to return a title for tab " + tab);
    }

    public int getPositionForTab(LiveFeedTab tab) {
        // Returns -1 when the tab is not in the current list.
        return mTabs.indexOf(tab);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Keyed by the position the pager asked for; a later call for the same position replaces
        // the entry.
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The lookup is by value, which SparseArray compares by reference, not by position.
        // Removal works whatever key notifyDataSetChanged has since given the fragment, and an
        // unknown fragment is simply skipped.
        int index = mFragments.indexOfValue((Fragment) object);
        if (index >= 0) {
            mFragments.removeAt(index);
        }
        super.destroyItem(container, position, object);
    }

    /**
     * Moves each held fragment to its new position, as the base class does, and drops those whose
     * tab is gone.
     */
    @Override
    public void notifyDataSetChanged() {
        SparseArray<Fragment> moved = new SparseArray<>();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.valueAt(i);
            int newPosition = getItemPosition(fragment);
            // A POSITION_UNCHANGED answer keeps the old key. The range check then drops
            // POSITION_NONE (-2) and any index at or past the new count.
            if (newPosition == PagerAdapter.POSITION_UNCHANGED) {
                newPosition = mFragments.keyAt(i);
            }
            if (newPosition >= 0 && newPosition < getCount()) {
                moved.put(newPosition, fragment);
            }
        }
        // The new keys go into a separate array first, because writing them into mFragments during
        // the loop could overwrite an entry the loop has not read yet. super runs only after the
        // keys are right.
        mFragments.clear();
        for (int i = 0; i < moved.size(); i++) {
            mFragments.put(moved.keyAt(i), moved.valueAt(i));
        }
        super.notifyDataSetChanged();
    }

    /**
     * The fragment the pager holds at the position, or null when that page is not created.
     */
    @Nullable
    Fragment getFragmentAtPosition(int position) {
        return mFragments.get(position);
    }

    LiveFeedTab getTab(int position) {
        return mTabs.get(position);
    }

    void setTabs(List<LiveFeedTab> newTabs) {
        // Nulls are rejected here because a switch on a null tab in getItem or getPageTitle would
        // otherwise throw later.
        if (newTabs.contains(null)) {
            throw new NullPointerException("tabs cannot contain null: " + newTabs);
        }
        // Compares element by element, in order, so a reorder counts as a change. Equal lists
        // return without notifying the pager.
        if (Arrays.equals(mTabs.toArray(), newTabs.toArray())) {
            return; // no change
        }
        mTabs.clear();
        // Copies the elements, so later changes to the caller's list do not reach the adapter.
        mTabs.addAll(newTabs);
        notifyDataSetChanged();
    }
}
