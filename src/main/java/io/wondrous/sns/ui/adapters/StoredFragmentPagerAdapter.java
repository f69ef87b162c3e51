/*
 * FragmentPagerAdapter that remembers the fragment the pager last made primary. getCurrentFragment
 * returns it, or null before the first setPrimaryItem call.
 */
package io.wondrous.sns.ui.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

public abstract class StoredFragmentPagerAdapter extends FragmentPagerAdapter {

    private Fragment mCurrentFragment;

    @Deprecated
    public StoredFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public StoredFragmentPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object here is the fragment this adapter produced for the page, and it is recorded
        // before the superclass handles the primary change.
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
