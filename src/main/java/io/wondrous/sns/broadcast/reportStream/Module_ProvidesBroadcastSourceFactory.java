/*
 * Supplies a broadcast source String for injection by handing the Fragment from its provider to
 * Module.providesBroadcastSource. Unlike the other factories here, it returns that value without a
 * null check.
 */
package io.wondrous.sns.broadcast.reportStream;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class Module_ProvidesBroadcastSourceFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public Module_ProvidesBroadcastSourceFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    // The Fragment is fetched afresh on every get(), so the source reflects whichever Fragment the
    // provider currently yields.
    return providesBroadcastSource(fragmentProvider.get());
  }

  public static Module_ProvidesBroadcastSourceFactory create(Provider<Fragment> fragmentProvider) {
    return new Module_ProvidesBroadcastSourceFactory(fragmentProvider);
  }

  public static String providesBroadcastSource(Fragment fragment) {
    // The module result is returned as is, so a null source reaches the caller rather than raising
    // an exception.
    return Module.providesBroadcastSource(fragment);
  }
}
