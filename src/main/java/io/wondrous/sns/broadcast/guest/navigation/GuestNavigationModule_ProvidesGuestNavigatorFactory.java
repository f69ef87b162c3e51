/*
 * Supplies the GuestNavigator that GuestNavigationModule.INSTANCE builds, through one shared
 * factory object that holds no state.
 */
package io.wondrous.sns.broadcast.guest.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GuestNavigationModule_ProvidesGuestNavigatorFactory implements Factory {
  public static GuestNavigationModule_ProvidesGuestNavigatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GuestNavigator providesGuestNavigator() {
    // checkNotNull turns a null from the module into an immediate exception instead of an injected
    // null.
    return (GuestNavigator)Preconditions.checkNotNull(GuestNavigationModule.INSTANCE.providesGuestNavigator());
  }

  @Override
  public GuestNavigator get() {
    return providesGuestNavigator();
  }

  /**
   * The holder class delays creating the shared factory until create first touches INSTANCE.
   */
  private static final class InstanceHolder {
    private static final GuestNavigationModule_ProvidesGuestNavigatorFactory INSTANCE = new GuestNavigationModule_ProvidesGuestNavigatorFactory();
  }
}
