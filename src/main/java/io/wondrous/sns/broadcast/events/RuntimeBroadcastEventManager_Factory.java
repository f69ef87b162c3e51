/*
 * A factory with no inputs: create() returns one shared factory from a holder class, while each
 * get() builds a new RuntimeBroadcastEventManager.
 */
package io.wondrous.sns.broadcast.events;

import dagger.internal.Factory;

public final class RuntimeBroadcastEventManager_Factory implements Factory<RuntimeBroadcastEventManager> {
  @Override
  public RuntimeBroadcastEventManager get() {
    return newInstance();
  }

  public static RuntimeBroadcastEventManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RuntimeBroadcastEventManager newInstance() {
    return new RuntimeBroadcastEventManager();
  }

  private static final class InstanceHolder {
    private static final RuntimeBroadcastEventManager_Factory INSTANCE = new RuntimeBroadcastEventManager_Factory();
  }
}
