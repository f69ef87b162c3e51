/*
 * Resolves the shoutouts broadcast id from a Fragment. get() pulls the current Fragment from its
 * provider and passes it to Shoutouts.ShoutoutsModule.providesBroadcastId. A null id makes
 * Preconditions.checkNotNull throw a NullPointerException instead of being injected.
 */
package io.wondrous.sns.chat.shoutouts;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Shoutouts_ShoutoutsModule_ProvidesBroadcastIdFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public Shoutouts_ShoutoutsModule_ProvidesBroadcastIdFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    // The provider is queried on every get(), so no Fragment or id is cached between calls.
    return providesBroadcastId(fragmentProvider.get());
  }

  public static Shoutouts_ShoutoutsModule_ProvidesBroadcastIdFactory create(
      Provider<Fragment> fragmentProvider) {
    return new Shoutouts_ShoutoutsModule_ProvidesBroadcastIdFactory(fragmentProvider);
  }

  public static String providesBroadcastId(Fragment fragment) {
    return Preconditions.checkNotNull(Shoutouts.ShoutoutsModule.providesBroadcastId(fragment));
  }
}
