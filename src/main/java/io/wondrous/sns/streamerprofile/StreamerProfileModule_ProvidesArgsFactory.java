/*
 * Supplies StreamerProfileArgs for the profile fragment by passing the fragment from its provider
 * to StreamerProfileModule.providesArgs. get simply defers to the static method.
 */
package io.wondrous.sns.streamerprofile;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StreamerProfileModule_ProvidesArgsFactory implements Factory<StreamerProfileArgs> {
  private final Provider<Fragment> fragmentProvider;

  public StreamerProfileModule_ProvidesArgsFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static StreamerProfileModule_ProvidesArgsFactory create(Provider<Fragment> fragmentProvider
      ) {
    return new StreamerProfileModule_ProvidesArgsFactory(fragmentProvider);
  }

  /**
   * checkNotNull turns a null result from the module into a NullPointerException, so get never
   * hands out null args.
   */
  public static StreamerProfileArgs providesArgs(Fragment fragment) {
    return (StreamerProfileArgs) Preconditions.checkNotNull(StreamerProfileModule.providesArgs(fragment));
  }

  @Override
  public StreamerProfileArgs get() {
    return providesArgs(fragmentProvider.get());
  }
}
