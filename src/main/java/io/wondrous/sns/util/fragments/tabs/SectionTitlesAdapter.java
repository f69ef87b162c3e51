/*
 * Feeds a fragment pager from an ordered list of FragmentTabPage entries, building each page's
 * fragment on demand in getItem and recording it by page id. That map lets getItemPosition report
 * where a live fragment now sits after the page list changes, or POSITION_NONE if its page is
 * gone. destroyItem prunes the map. Item ids are hashes of page ids, and an optional Callback
 * hears about each created fragment.
 */
package io.wondrous.sns.util.fragments.tabs;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.wondrous.sns.ui.adapters.StoredFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SectionTitlesAdapter extends StoredFragmentPagerAdapter {

    public static final int INVALID_POSITION = -1;

    public interface Callback {
        void onFragmentCreated(int position, Fragment fragment);
    }

    private Callback mCallback;
    private List<FragmentTabPage> mPages = new ArrayList<>();
    /**
     * Keyed by page id, it holds the most recent fragment that getItem created for that page.
     */
    private Map<String, Fragment> mFragments = new HashMap<>();

    public SectionTitlesAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addPage(@NonNull FragmentTabPage page) {
        mPages.add(page);
    }

    public void addPage(int position, @NonNull FragmentTabPage page) {
        mPages.add(position, page);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        // The entry is found by the fragment itself, since the page list may have changed.
        mFragments.values().remove(object);
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Nullable
    public Fragment getFragment(String fragmentTag) {
        return mFragments.get(fragmentTag);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mPages.get(position).createPage();
        // A second call for the same page id replaces the earlier entry.
        mFragments.put(mPages.get(position).getId(), fragment);

        if (mCallback != null) {
            mCallback.onFragmentCreated(position, fragment);
        }

        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // Two page ids with the same hashCode yield the same item id.
        return getPageId(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object fragment) {
        // Compares by identity and stops at the first match, so a fragment missing from the map,
        // for example after setPages cleared it, gets POSITION_NONE.
        for (Map.Entry<String, Fragment> entry : mFragments.entrySet()) {
            if (fragment == entry.getValue()) {
                int position = getPageIndex(entry.getKey());
                return position != INVALID_POSITION ? position : POSITION_NONE;
            }
        }

        return POSITION_NONE;
    }

    @Override
    public String getPageTitle(int position) {
        return mPages.get(position).getTitle();
    }

    public String getPageId(int position) {
        return mPages.get(position).getId();
    }

    public int getPageIndex(@NonNull String pageId) {
        for (int i = 0; i < mPages.size(); i++) {
            if (mPages.get(i).getId().equals(pageId)) {
                return i;
            }
        }

        return INVALID_POSITION;
    }

    /**
     * For example, with pages a and b, ("x", "b") returns 1 and ("x", "y") returns 0, and 0 is
     * returned even when there are no pages.
     */
    public int getPageIndex(String mainPageId, String fallbackPageId) {

        int position = getPageIndex(mainPageId);
        if (position == INVALID_POSITION) {
            position = getPageIndex(fallbackPageId);
            if (position == INVALID_POSITION) {
                position = 0;
            }
        }

        return position;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setPages(@NonNull List<FragmentTabPage> pages) {
        // The fragment map is cleared along with the pages, so getFragment returns null until
        // getItem runs for the new pages.
        mFragments.clear();
        mPages.clear();
        mPages.addAll(pages);
    }
}
