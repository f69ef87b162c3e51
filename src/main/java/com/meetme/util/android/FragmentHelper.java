package com.meetme.util.android;

import android.content.Context;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Adds a fragment to an activity under a tag unless a fragment with that tag is already there (as
 * after the activity is re-created).
 */
public final class FragmentHelper {

    @NonNull
    private final Context mContext;

    private FragmentActivity mActivity;

    private Fragment mFragment;

    @Nullable
    private String mTag;

    private FragmentHelper(@NonNull Context context) {
        mContext = context;
    }

    public static FragmentHelper of(@NonNull Context context) {
        return new FragmentHelper(context);
    }

    public FragmentHelper withActivity(@NonNull FragmentActivity activity) {
        mActivity = activity;
        return this;
    }

    public FragmentHelper withFragment(@NonNull Fragment fragment) {
        mFragment = fragment;
        return this;
    }

    public FragmentHelper withTag(@Nullable String tag) {
        mTag = tag;
        return this;
    }

    /**
     * The fragment with the tag, or the given fragment, added now to the container under the tag.
     */
    @NonNull
    public Fragment add(@IdRes int containerId) {
        FragmentActivity activity = mActivity;
        if (activity == null) {
            if (!(mContext instanceof FragmentActivity)) {
                throw new IllegalStateException("No activity: call withActivity() first");
            }
            activity = (FragmentActivity) mContext;
        }
        if (mTag != null) {
            Fragment existing = activity.getSupportFragmentManager().findFragmentByTag(mTag);
            if (existing != null) {
                return existing;
            }
        }
        if (mFragment == null) {
            throw new IllegalStateException("No fragment to add: call withFragment() first");
        }
        activity.getSupportFragmentManager().beginTransaction().add(containerId, mFragment, mTag).commitNow();
        return mFragment;
    }
}
