/*
 * Supplies a String user id by resolving a Fragment and passing it to Module.provideUserId on each
 * get().
 */
package io.wondrous.sns.spotlights;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Module_ProvideUserIdFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public Module_ProvideUserIdFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideUserId(fragmentProvider.get());
  }

  public static Module_ProvideUserIdFactory create(Provider<Fragment> fragmentProvider) {
    return new Module_ProvideUserIdFactory(fragmentProvider);
  }

  /**
   * An empty string passes the null check unchanged; only a null result throws
   * NullPointerException.
   */
  public static String provideUserId(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(Module.provideUserId(fragment));
  }
}
