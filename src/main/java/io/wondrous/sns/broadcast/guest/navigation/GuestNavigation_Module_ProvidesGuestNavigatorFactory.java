/*
 * Hands out a GuestNavigator from the object GuestNavigation.Module.INSTANCE. The factory needs no
 * inputs, so one shared factory instance serves every caller of create.
 */
package io.wondrous.sns.broadcast.guest.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GuestNavigation_Module_ProvidesGuestNavigatorFactory implements Factory<GuestNavigator> {
  @Override
  public GuestNavigator get() {
    return providesGuestNavigator();
  }

  public static GuestNavigation_Module_ProvidesGuestNavigatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GuestNavigator providesGuestNavigator() {
    return Preconditions.checkNotNullFromProvides(GuestNavigation.Module.INSTANCE.providesGuestNavigator());
  }

  /**
   * The holder class delays building the single factory until create first touches it, relying on
   * the JVM's lazy, thread-safe class initialisation.
   */
  private static final class InstanceHolder {
    private static final GuestNavigation_Module_ProvidesGuestNavigatorFactory INSTANCE = new GuestNavigation_Module_ProvidesGuestNavigatorFactory();
  }
}
