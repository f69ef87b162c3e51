/*
 * Static helper that asks SafetyPledgeModule for a SafetyPledgeViewModel built from the given
 * activity and view-model factory, and throws a NullPointerException if the module returns null.
 */
package com.selvetor.safety;

import androidx.fragment.app.FragmentActivity;

import unnamed.ViewModelFactory;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class SafetyPledgeViewModelFactory implements Factory {
  public static SafetyPledgeViewModel provideViewModel(FragmentActivity activity,
      ViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(SafetyPledgeModule.providesViewModel(activity, viewModelFactory));
  }
}
