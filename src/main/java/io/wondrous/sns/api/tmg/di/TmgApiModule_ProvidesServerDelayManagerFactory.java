/*
 * Supplies a ServerDelayManager from TmgApiModule.providesServerDelayManager, which takes no
 * arguments, so the factory holds no providers and one shared factory instance serves every
 * caller.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesServerDelayManagerFactory implements Factory {
  @Override
  public ServerDelayManager get() {
    return providesServerDelayManager();
  }

  public static TmgApiModule_ProvidesServerDelayManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ServerDelayManager providesServerDelayManager() {
    return (ServerDelayManager) Preconditions.checkNotNull(TmgApiModule.providesServerDelayManager());
  }

  /**
   * The holder class delays creating the single factory until create() first reads INSTANCE, and
   * JVM class initialization makes that creation happen once even across threads.
   */
  private static final class InstanceHolder {
    private static final TmgApiModule_ProvidesServerDelayManagerFactory INSTANCE = new TmgApiModule_ProvidesServerDelayManagerFactory();
  }
}
