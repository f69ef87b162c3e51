package io.wondrous.sns.androidx.fragment.app;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A pager adapter that keeps only the fragments of the pages near the current one, and the saved
 * state of the others. Unlike a plain state pager adapter, its pages may move: when the data set
 * changes, each kept fragment (and its saved state) moves to the position {@link
 * #getItemPosition(Object)} reports for it, so a page that only moved is not rebuilt, while a
 * page reported as {@link #POSITION_NONE} is dropped with its state. The saved state of a page
 * without a kept fragment has nothing to report a position for it, so it stays at its own.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {

    /**
     * The page fragments that are not the current one are kept at most STARTED.
     */
    public static final int BEHAVIOR_SET_USER_VISIBLE_HINT = 0;

    /**
     * Only the current page fragment is RESUMED; the others are kept at most STARTED.
     */
    public static final int BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT = 1;

    private static final String KEY_STATES = "states";
    private static final String KEY_FRAGMENT_PREFIX = "f";

    private final FragmentManager mFragmentManager;
    private final int mBehavior;

    @Nullable
    private FragmentTransaction mCurTransaction;

    private final List<Fragment.SavedState> mSavedState = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    @Nullable
    private Fragment mCurrentPrimaryItem;

    public FragmentStatePagerAdapter(@NonNull FragmentManager fm, int behavior) {
        mFragmentManager = fm;
        mBehavior = behavior;
    }

    /**
     * The fragment of the page at {@code position}, made anew.
     */
    @NonNull
    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (mFragments.size() > position) {
            Fragment kept = mFragments.get(position);
            if (kept != null) {
                return kept;
            }
        }

        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        Fragment fragment = getItem(position);
        if (mSavedState.size() > position) {
            Fragment.SavedState state = mSavedState.get(position);
            if (state != null) {
                fragment.setInitialSavedState(state);
            }
        }
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        fragment.setMenuVisibility(false);
        if (mBehavior == BEHAVIOR_SET_USER_VISIBLE_HINT) {
            fragment.setUserVisibleHint(false);
        }
        mFragments.set(position, fragment);
        mCurTransaction.add(container.getId(), fragment);
        if (mBehavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            mCurTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
        }
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // The fragment is looked up rather than taken at position: after a move the position the
        // pager passes may be its old one. A fragment no longer in the list was dropped with its
        // page, so its state is not kept.
        int index = mFragments.indexOf(fragment);
        if (index >= 0) {
            while (mSavedState.size() <= index) {
                mSavedState.add(null);
            }
            mSavedState.set(index, fragment.isAdded() ? mFragmentManager.saveFragmentInstanceState(fragment) : null);
            mFragments.set(index, null);
        }
        mCurTransaction.remove(fragment);
        if (fragment == mCurrentPrimaryItem) {
            mCurrentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment == mCurrentPrimaryItem) {
            return;
        }
        if (mCurrentPrimaryItem != null) {
            mCurrentPrimaryItem.setMenuVisibility(false);
            if (mBehavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                if (mCurTransaction == null) {
                    mCurTransaction = mFragmentManager.beginTransaction();
                }
                mCurTransaction.setMaxLifecycle(mCurrentPrimaryItem, Lifecycle.State.STARTED);
            } else {
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
        }
        fragment.setMenuVisibility(true);
        if (mBehavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            if (mCurTransaction == null) {
                mCurTransaction = mFragmentManager.beginTransaction();
            }
            mCurTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        } else {
            fragment.setUserVisibleHint(true);
        }
        mCurrentPrimaryItem = fragment;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }

    /**
     * Moves the kept fragments and saved states to their new positions before the pager asks for
     * the pages again; see the class comment.
     */
    @Override
    public void notifyDataSetChanged() {
        int count = getCount();
        List<Fragment> movedFragments = new ArrayList<>(Collections.<Fragment>nCopies(count, null));
        List<Fragment.SavedState> movedStates = new ArrayList<>(Collections.<Fragment.SavedState>nCopies(count, null));
        for (int index = 0; index < mSavedState.size() && index < count; index++) {
            if (index >= mFragments.size() || mFragments.get(index) == null) {
                movedStates.set(index, mSavedState.get(index));
            }
        }
        for (int index = 0; index < mFragments.size(); index++) {
            Fragment fragment = mFragments.get(index);
            if (fragment == null) {
                continue;
            }
            int newPosition = getItemPosition(fragment);
            if (newPosition == POSITION_UNCHANGED) {
                newPosition = index;
            }
            if (newPosition >= 0 && newPosition < count) {
                movedFragments.set(newPosition, fragment);
                if (index < mSavedState.size()) {
                    movedStates.set(newPosition, mSavedState.get(index));
                }
            }
        }
        mFragments.clear();
        mFragments.addAll(movedFragments);
        mSavedState.clear();
        mSavedState.addAll(movedStates);
        super.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        Bundle state = null;
        if (!mSavedState.isEmpty()) {
            state = new Bundle();
            state.putParcelableArray(KEY_STATES, mSavedState.toArray(new Fragment.SavedState[0]));
        }
        for (int index = 0; index < mFragments.size(); index++) {
            Fragment fragment = mFragments.get(index);
            if (fragment != null && fragment.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                mFragmentManager.putFragment(state, KEY_FRAGMENT_PREFIX + index, fragment);
            }
        }
        return state;
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        if (state == null) {
            return;
        }
        Bundle bundle = (Bundle) state;
        bundle.setClassLoader(loader);
        Parcelable[] states = bundle.getParcelableArray(KEY_STATES);
        mSavedState.clear();
        mFragments.clear();
        if (states != null) {
            for (Parcelable saved : states) {
                mSavedState.add((Fragment.SavedState) saved);
            }
        }
        for (String key : bundle.keySet()) {
            if (key.startsWith(KEY_FRAGMENT_PREFIX)) {
                int index = Integer.parseInt(key.substring(KEY_FRAGMENT_PREFIX.length()));
                Fragment fragment = mFragmentManager.getFragment(bundle, key);
                if (fragment != null) {
                    while (mFragments.size() <= index) {
                        mFragments.add(null);
                    }
                    fragment.setMenuVisibility(false);
                    mFragments.set(index, fragment);
                }
            }
        }
    }
}
