/*
 * Supplies a user id String for injection by reading it from the current Fragment through
 * Module.providesUserId. get() fetches the Fragment and delegates to the static method, which
 * throws if the id is null.
 */
package io.wondrous.sns.broadcast.reportStream;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Module_ProvidesUserIdFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public Module_ProvidesUserIdFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return providesUserId(fragmentProvider.get());
  }

  public static Module_ProvidesUserIdFactory create(Provider<Fragment> fragmentProvider) {
    return new Module_ProvidesUserIdFactory(fragmentProvider);
  }

  public static String providesUserId(Fragment fragment) {
    // NullPointerException is raised here when the module yields null, instead of letting a null
    // id spread into consumers.
    return Preconditions.checkNotNullFromProvides(Module.providesUserId(fragment));
  }
}
