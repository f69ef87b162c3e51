/*
 * Supplies a GuestNavigator through GuestRequests.Module.INSTANCE without any inputs. create
 * always returns the one instance held in InstanceHolder, and get delegates to the null-checked
 * static method.
 */
package io.wondrous.sns.broadcast.guest.request;

import io.wondrous.sns.broadcast.guest.navigation.GuestNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GuestRequests_Module_ProvidesGuestNavigatorFactory implements Factory<GuestNavigator> {
  @Override
  public GuestNavigator get() {
    return providesGuestNavigator();
  }

  public static GuestRequests_Module_ProvidesGuestNavigatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GuestNavigator providesGuestNavigator() {
    return Preconditions.checkNotNullFromProvides(GuestRequests.Module.INSTANCE.providesGuestNavigator());
  }

  /**
   * Built on first use of create, then reused for every later call.
   */
  private static final class InstanceHolder {
    private static final GuestRequests_Module_ProvidesGuestNavigatorFactory INSTANCE = new GuestRequests_Module_ProvidesGuestNavigatorFactory();
  }
}
