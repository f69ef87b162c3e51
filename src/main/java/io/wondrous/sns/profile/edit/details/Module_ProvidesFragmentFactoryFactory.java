/*
 * Builds the FragmentFactory by handing the whole Set of SnsFragmentFactory entries from
 * modulesProvider to Module.INSTANCE.providesFragmentFactory, then rejecting a null result. The
 * set is fetched again on each get(), and no factory is kept between calls.
 */
package io.wondrous.sns.profile.edit.details;

import androidx.fragment.app.FragmentFactory;

import java.util.Set;

import javax.inject.Provider;

import sns.androidx.fragment.SnsFragmentFactory;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Module_ProvidesFragmentFactoryFactory implements Factory<FragmentFactory> {
  private final Provider<Set<SnsFragmentFactory>> modulesProvider;

  public Module_ProvidesFragmentFactoryFactory(Provider<Set<SnsFragmentFactory>> modulesProvider) {
    this.modulesProvider = modulesProvider;
  }

  @Override
  public FragmentFactory get() {
    return providesFragmentFactory(modulesProvider.get());
  }

  public static Module_ProvidesFragmentFactoryFactory create(
      Provider<Set<SnsFragmentFactory>> modulesProvider) {
    return new Module_ProvidesFragmentFactoryFactory(modulesProvider);
  }

  public static FragmentFactory providesFragmentFactory(Set<SnsFragmentFactory> modules) {
    // A null return from the module fails here with a NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(Module.INSTANCE.providesFragmentFactory(modules));
  }
}
