package com.selvetor.verification.web.di;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import unnamed.ml9;
import unnamed.r84;

/**
 * Has no state and is never instantiated. Only the static method is used.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class FragmentActivityFactory implements r84 {
  // Looks up the activity for the fragment through FragmentModule on every call.
  public static FragmentActivity provideActivity(Fragment fragment) {
    return ml9.e(FragmentModule.activityFromFragment(fragment));
  }
}
