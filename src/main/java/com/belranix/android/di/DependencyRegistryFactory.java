package com.belranix.android.di;

import com.belranix.android.dependencies.DependencyRegistry;

import unnamed.LoginManagerFactory;
import unnamed.Preconditions2;

public final class DependencyRegistryFactory implements LoginManagerFactory {
  @Override
  public DependencyRegistry get() {
    return provideDependencyRegistry();
  }

  /**
   * Returns one shared factory; SingletonHolder is initialised only on the first call, and the JVM
   * makes that thread-safe.
   */
  public static DependencyRegistryFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static DependencyRegistry provideDependencyRegistry() {
    return Preconditions2.checkNotNull(BelranixModule.Companion.providesDependencyRegistry());
  }

  private static final class SingletonHolder {
    private static final DependencyRegistryFactory INSTANCE = new DependencyRegistryFactory();
  }
}
