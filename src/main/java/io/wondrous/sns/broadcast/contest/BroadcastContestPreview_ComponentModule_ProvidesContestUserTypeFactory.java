package io.wondrous.sns.broadcast.contest;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.contests.SnsContestUserType;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies the contest user type that the component module reads from the fragment.
 */
public final class BroadcastContestPreview_ComponentModule_ProvidesContestUserTypeFactory implements od3<SnsContestUserType> {
  private final Provider<Fragment> fragmentProvider;

  public BroadcastContestPreview_ComponentModule_ProvidesContestUserTypeFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SnsContestUserType get() {
    return providesContestUserType(fragmentProvider.get());
  }

  public static BroadcastContestPreview_ComponentModule_ProvidesContestUserTypeFactory create(
      Provider<Fragment> fragmentProvider) {
    return new BroadcastContestPreview_ComponentModule_ProvidesContestUserTypeFactory(fragmentProvider);
  }

  public static SnsContestUserType providesContestUserType(Fragment fragment) {
    return jc8.e(BroadcastContestPreview.ComponentModule.providesContestUserType(fragment));
  }
}
