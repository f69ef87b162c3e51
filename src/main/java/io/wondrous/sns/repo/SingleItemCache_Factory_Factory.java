package io.wondrous.sns.repo;

import dagger.internal.Factory;

/**
 * Factory for SingleItemCache.Factory, which has no dependencies: every get() builds a new one.
 */
public final class SingleItemCache_Factory_Factory implements Factory<SingleItemCache.Factory> {

  @Override
  public SingleItemCache.Factory get() {
    return newInstance();
  }

  public static SingleItemCache_Factory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SingleItemCache.Factory newInstance() {
    return new SingleItemCache.Factory();
  }

  private static final class InstanceHolder {
    private static final SingleItemCache_Factory_Factory INSTANCE = new SingleItemCache_Factory_Factory();
  }
}
