/*
 * Supplies StreamerProfileArgs for the bottom sheet by handing the fragment from its provider to
 * StreamerProfileBottomSheetModule.providesArgs. get defers to the static providesArgs, which
 * callers that already hold the fragment can use directly.
 */
package io.wondrous.sns.streamerprofile;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StreamerProfileBottomSheetModule_ProvidesArgsFactory implements Factory<StreamerProfileArgs> {
  private final Provider<Fragment> fragmentProvider;

  public StreamerProfileBottomSheetModule_ProvidesArgsFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static StreamerProfileBottomSheetModule_ProvidesArgsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new StreamerProfileBottomSheetModule_ProvidesArgsFactory(fragmentProvider);
  }

  /**
   * Because of checkNotNull, a module that returns null produces a NullPointerException here, so
   * callers of get never receive null.
   */
  public static StreamerProfileArgs providesArgs(Fragment fragment) {
    // The module result goes through Preconditions.checkNotNull before the cast.
    return (StreamerProfileArgs) Preconditions.checkNotNull(StreamerProfileBottomSheetModule.providesArgs(fragment));
  }

  @Override
  public StreamerProfileArgs get() {
    return providesArgs(fragmentProvider.get());
  }
}
