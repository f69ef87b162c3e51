/*
 * Dagger factory with no inputs that hands out the DependencyRegistry built by the Belranix
 * module's companion, passing it through a null check first.
 */
package com.belranix.android.di;

import com.belranix.android.dependencies.DependencyRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyRegistryFactory implements Factory {
  @Override
  public DependencyRegistry get() {
    // Nothing is cached here, so each get() asks the module again.
    return provideDependencyRegistry();
  }

  public static DependencyRegistryFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static DependencyRegistry provideDependencyRegistry() {
    return Preconditions.checkNotNull(BelranixModule.Companion.providesDependencyRegistry());
  }

  private static final class SingletonHolder {
    private static final DependencyRegistryFactory INSTANCE = new DependencyRegistryFactory();
  }
}
