/*
 * Supplies the SnsTheme from BlockedUserModule; the factory has no state, so create() returns a
 * single shared instance.
 */
package io.wondrous.sns.blockedusers.di;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class BlockedUserModule_ProvidesFeatureThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesFeatureTheme();
  }

  public static BlockedUserModule_ProvidesFeatureThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesFeatureTheme() {
    // Unlike the static module calls elsewhere, providesFeatureTheme is invoked on the module's
    // INSTANCE field, and a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(BlockedUserModule.INSTANCE.providesFeatureTheme());
  }

  /**
   * INSTANCE is created lazily on first use of create(), with thread safety from JVM class
   * initialization.
   */
  private static final class InstanceHolder {
    private static final BlockedUserModule_ProvidesFeatureThemeFactory INSTANCE = new BlockedUserModule_ProvidesFeatureThemeFactory();
  }
}
