/*
 * Reads the contest preview's DisplayMode from the fragment through the module method
 * providesDisplayMode and exposes it as a Provider. The theme factory in this package takes a
 * Provider<DisplayMode>, so a value supplied here can feed its theme choice.
 */
package io.wondrous.sns.broadcast.contest;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.broadcast.contest.view.DisplayMode;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class BroadcastContestPreview_ComponentModule_ProvidesDisplayModeFactory implements Factory<DisplayMode> {
  private final Provider<Fragment> fragmentProvider;

  public BroadcastContestPreview_ComponentModule_ProvidesDisplayModeFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public DisplayMode get() {
    // Resolved lazily on each call, so the mode comes from the fragment current at that time.
    return providesDisplayMode(fragmentProvider.get());
  }

  public static BroadcastContestPreview_ComponentModule_ProvidesDisplayModeFactory create(
      Provider<Fragment> fragmentProvider) {
    return new BroadcastContestPreview_ComponentModule_ProvidesDisplayModeFactory(fragmentProvider);
  }

  public static DisplayMode providesDisplayMode(Fragment fragment) {
    // A null mode triggers a NullPointerException.
    return Preconditions.checkNotNullFromProvides(BroadcastContestPreview.ComponentModule.providesDisplayMode(fragment));
  }
}
