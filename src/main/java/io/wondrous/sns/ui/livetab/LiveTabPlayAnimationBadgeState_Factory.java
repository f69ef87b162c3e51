/*
 * Gives Dagger one shared factory that builds a fresh LiveTabPlayAnimationBadgeState, which has no
 * dependencies, on every get.
 */
package io.wondrous.sns.ui.livetab;

import dagger.internal.Factory;

public final class LiveTabPlayAnimationBadgeState_Factory implements Factory<LiveTabPlayAnimationBadgeState> {
  @Override
  public LiveTabPlayAnimationBadgeState get() {
    return newInstance();
  }

  public static LiveTabPlayAnimationBadgeState_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LiveTabPlayAnimationBadgeState newInstance() {
    return new LiveTabPlayAnimationBadgeState();
  }

  /**
   * The holder class is initialised on the first create call, so the single factory instance is
   * built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final LiveTabPlayAnimationBadgeState_Factory INSTANCE = new LiveTabPlayAnimationBadgeState_Factory();
  }
}
