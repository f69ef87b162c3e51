/*
 * Supplies a broadcast id String for injection by reading it from the current Fragment. get()
 * pulls the Fragment from its provider and passes it to the static providesBroadcastId, which
 * delegates to Module and refuses a null result.
 */
package io.wondrous.sns.broadcast.reportStream;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Module_ProvidesBroadcastIdFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public Module_ProvidesBroadcastIdFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    // Each call asks the provider for the Fragment again and re-runs the module method; nothing is
    // cached here.
    return providesBroadcastId(fragmentProvider.get());
  }

  public static Module_ProvidesBroadcastIdFactory create(Provider<Fragment> fragmentProvider) {
    return new Module_ProvidesBroadcastIdFactory(fragmentProvider);
  }

  public static String providesBroadcastId(Fragment fragment) {
    // checkNotNullFromProvides throws NullPointerException if Module returns null, so no injection
    // site ever receives a null id.
    return Preconditions.checkNotNullFromProvides(Module.providesBroadcastId(fragment));
  }
}
