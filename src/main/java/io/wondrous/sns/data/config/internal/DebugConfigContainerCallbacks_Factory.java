/*
 * Supplies DebugConfigContainerCallbacks with no dependencies. get() delegates to newInstance(),
 * which calls the no-argument constructor, so each call returns a new object.
 */
package io.wondrous.sns.data.config.internal;

import dagger.internal.Factory;

public final class DebugConfigContainerCallbacks_Factory implements Factory<DebugConfigContainerCallbacks> {
  @Override
  public DebugConfigContainerCallbacks get() {
    return newInstance();
  }

  public static DebugConfigContainerCallbacks_Factory create() {
    // Only one factory is needed because it holds no state. The holder class creates it lazily,
    // when create() first runs.
    return InstanceHolder.INSTANCE;
  }

  public static DebugConfigContainerCallbacks newInstance() {
    return new DebugConfigContainerCallbacks();
  }

  private static final class InstanceHolder {
    private static final DebugConfigContainerCallbacks_Factory INSTANCE = new DebugConfigContainerCallbacks_Factory();
  }
}
