package com.meetme.util.android;

import android.content.Context;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Puts a fragment into a container of an activity unless the container already holds one (as it
 * does after the activity is re-created).
 */
public final class FragmentBuilder {

    @NonNull
    private final Context mContext;

    private FragmentManager mFragmentManager;

    private Fragment mFragment;

    private FragmentBuilder(@NonNull Context context) {
        mContext = context;
    }

    public static FragmentBuilder builder(@NonNull Context context) {
        return new FragmentBuilder(context);
    }

    /**
     * The fragment goes into this activity's fragment manager.
     */
    public FragmentBuilder fromActivity(@NonNull FragmentActivity activity) {
        mFragmentManager = activity.getSupportFragmentManager();
        return this;
    }

    /**
     * The fragment to add when the container holds none.
     */
    public FragmentBuilder fragment(@NonNull Fragment fragment) {
        mFragment = fragment;
        return this;
    }

    /**
     * The fragment in the container, or the given fragment, added to it now.
     */
    @NonNull
    public Fragment findOrAdd(@IdRes int containerId) {
        if (mFragmentManager == null) {
            if (!(mContext instanceof FragmentActivity)) {
                throw new IllegalStateException("No fragment manager: call fromActivity() first");
            }
            mFragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
        }
        Fragment existing = mFragmentManager.findFragmentById(containerId);
        if (existing != null) {
            return existing;
        }
        if (mFragment == null) {
            throw new IllegalStateException("No fragment to add: call fragment() first");
        }
        mFragmentManager.beginTransaction().add(containerId, mFragment).commitNow();
        return mFragment;
    }
}
