/*
 * Static helper that gets the hosting FragmentActivity for a fragment from FragmentModule and
 * throws a NullPointerException if that lookup returns null.
 */
package com.selvetor.verification.web.di;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class FragmentActivityFactory implements Factory {
  public static FragmentActivity provideActivity(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(FragmentModule.activityFromFragment(fragment));
  }
}
