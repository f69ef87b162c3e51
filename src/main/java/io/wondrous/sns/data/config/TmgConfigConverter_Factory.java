/*
 * Supplies new TmgConfigConverter objects, which need no dependencies. create() always returns one
 * shared factory held in a nested class.
 */
package io.wondrous.sns.data.config;

import dagger.internal.Factory;

public final class TmgConfigConverter_Factory implements Factory {
  @Override
  public TmgConfigConverter get() {
    return newInstance();
  }

  public static TmgConfigConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TmgConfigConverter newInstance() {
    return new TmgConfigConverter();
  }

  /**
   * The JVM creates INSTANCE once, the first time create() reaches this holder.
   */
  private static final class InstanceHolder {
    static final TmgConfigConverter_Factory INSTANCE = new TmgConfigConverter_Factory();
  }
}
