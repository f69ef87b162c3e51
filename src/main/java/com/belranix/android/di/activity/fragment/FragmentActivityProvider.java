package com.belranix.android.di.activity.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import unnamed.ProvidesFactory;
import unnamed.ProvisionChecks;

public abstract class FragmentActivityProvider implements ProvidesFactory {
    public static FragmentActivity provideActivity(Fragment fragment) {
        // Static provision method: the module's result passes through requireProvided before the
        // cast to FragmentActivity.
        return (FragmentActivity) ProvisionChecks.requireProvided(BelranixFragmentModule.Companion.providesActivity(fragment));
    }
}
