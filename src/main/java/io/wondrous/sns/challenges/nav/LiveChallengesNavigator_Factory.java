/*
 * Supplies LiveChallengesNavigator instances to Dagger. Each get() builds a new navigator through
 * newInstance, while create() returns one shared factory held in a holder class.
 */
package io.wondrous.sns.challenges.nav;

import dagger.internal.Factory;

public final class LiveChallengesNavigator_Factory implements Factory<LiveChallengesNavigator> {
  @Override
  public LiveChallengesNavigator get() {
    return newInstance();
  }

  public static LiveChallengesNavigator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LiveChallengesNavigator newInstance() {
    return new LiveChallengesNavigator();
  }

  /**
   * The holder class defers building the shared factory until create() first reads INSTANCE, and
   * the JVM runs that initialization once.
   */
  private static final class InstanceHolder {
    private static final LiveChallengesNavigator_Factory INSTANCE = new LiveChallengesNavigator_Factory();
  }
}
