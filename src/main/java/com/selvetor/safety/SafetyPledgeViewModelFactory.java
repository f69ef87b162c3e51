package com.selvetor.safety;

import androidx.fragment.app.FragmentActivity;

import unnamed.ViewModelFactory;
import unnamed.ml9;
import unnamed.r84;

/**
 * Never instantiated here. Only the static provideViewModel is used.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class SafetyPledgeViewModelFactory implements r84 {
  // Passes the activity and factory unchanged to SafetyPledgeModule.
  public static SafetyPledgeViewModel provideViewModel(FragmentActivity activity,
      ViewModelFactory viewModelFactory) {
    return ml9.e(SafetyPledgeModule.providesViewModel(activity, viewModelFactory));
  }
}
