/*
 * Dagger factory for the argument-less AndroidRxTransformer. create() returns one shared factory,
 * held in a nested class that the JVM initializes on first use. get() does not cache and builds a
 * new transformer on each call.
 */
package io.wondrous.sns.data.rx;

import dagger.internal.Factory;

public final class AndroidRxTransformer_Factory implements Factory<AndroidRxTransformer> {
  @Override
  public AndroidRxTransformer get() {
    return newInstance();
  }

  public static AndroidRxTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AndroidRxTransformer newInstance() {
    return new AndroidRxTransformer();
  }

  private static final class InstanceHolder {
    private static final AndroidRxTransformer_Factory INSTANCE = new AndroidRxTransformer_Factory();
  }
}
