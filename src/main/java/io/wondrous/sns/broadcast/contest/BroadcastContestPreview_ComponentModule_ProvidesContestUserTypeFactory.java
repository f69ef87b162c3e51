/*
 * Derives an SnsContestUserType from the fragment via
 * BroadcastContestPreview.ComponentModule.providesContestUserType and exposes it as a Provider.
 * Only the fragment is needed, so the value follows whichever fragment the provider returns at the
 * moment get is called.
 */
package io.wondrous.sns.broadcast.contest;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.contests.SnsContestUserType;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class BroadcastContestPreview_ComponentModule_ProvidesContestUserTypeFactory implements Factory<SnsContestUserType> {
  private final Provider<Fragment> fragmentProvider;

  public BroadcastContestPreview_ComponentModule_ProvidesContestUserTypeFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SnsContestUserType get() {
    // The fragment is fetched on every call rather than once at construction.
    return providesContestUserType(fragmentProvider.get());
  }

  public static BroadcastContestPreview_ComponentModule_ProvidesContestUserTypeFactory create(
      Provider<Fragment> fragmentProvider) {
    return new BroadcastContestPreview_ComponentModule_ProvidesContestUserTypeFactory(fragmentProvider);
  }

  public static SnsContestUserType providesContestUserType(Fragment fragment) {
    // A null user type is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(BroadcastContestPreview.ComponentModule.providesContestUserType(fragment));
  }
}
