/*
 * Provides a boolean flag for contest results, read from the fragment by
 * ContestResults.Module.providesIsBroadcasting and boxed as Boolean for the Provider interface.
 */
package io.wondrous.sns.broadcast.contest.results.di;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContestResults_Module_ProvidesIsBroadcastingFactory implements Factory<Boolean> {
  private final Provider<Fragment> fragmentProvider;

  public ContestResults_Module_ProvidesIsBroadcastingFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Boolean get() {
    // The fragment is fetched and the flag recomputed on every get, so it reflects the fragment
    // current at that call.
    return providesIsBroadcasting(fragmentProvider.get());
  }

  public static ContestResults_Module_ProvidesIsBroadcastingFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ContestResults_Module_ProvidesIsBroadcastingFactory(fragmentProvider);
  }

  public static boolean providesIsBroadcasting(Fragment fragment) {
    // The return is primitive, so no null check is needed.
    return ContestResults.Module.providesIsBroadcasting(fragment);
  }
}
