/*
 * Supplies the shoutouts SnsTheme to Dagger by delegating to the static
 * Shoutouts.ShoutoutsModule.provideSnsTheme and rejecting a null result with a
 * NullPointerException. The factory has no inputs, so create() hands every caller the same shared
 * instance.
 */
package io.wondrous.sns.chat.shoutouts;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Shoutouts_ShoutoutsModule_ProvideSnsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return provideSnsTheme();
  }

  public static Shoutouts_ShoutoutsModule_ProvideSnsThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme provideSnsTheme() {
    return Preconditions.checkNotNull(Shoutouts.ShoutoutsModule.provideSnsTheme());
  }

  /**
   * The nested holder class is loaded only when create() first reads INSTANCE, which delays
   * building the singleton until then.
   */
  private static final class InstanceHolder {
    private static final Shoutouts_ShoutoutsModule_ProvideSnsThemeFactory INSTANCE = new Shoutouts_ShoutoutsModule_ProvideSnsThemeFactory();
  }
}
