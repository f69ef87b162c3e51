/*
 * Returns the FragmentActivity that hosts the given fragment by delegating to
 * BelranixFragmentModule's companion, throwing instead of returning null.
 */
package com.belranix.android.di.activity.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FragmentActivityProvider implements Factory {
    public static FragmentActivity provideActivity(Fragment fragment) {
        return (FragmentActivity) Preconditions.checkNotNullFromProvides(BelranixFragmentModule.Companion.providesActivity(fragment));
    }
}
