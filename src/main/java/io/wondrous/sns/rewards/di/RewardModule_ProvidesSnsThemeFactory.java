/*
 * Supplies the SnsTheme from RewardModule.providesSnsTheme. The factory has no fields, so a single
 * lazily created instance is reused by all callers.
 */
package io.wondrous.sns.rewards.di;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RewardModule_ProvidesSnsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesSnsTheme();
  }

  public static RewardModule_ProvidesSnsThemeFactory create() {
    // Returns the holder's instance, which the JVM builds once when the holder class is first
    // touched.
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesSnsTheme() {
    // A null theme throws a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(RewardModule.providesSnsTheme());
  }

  private static final class InstanceHolder {
    private static final RewardModule_ProvidesSnsThemeFactory INSTANCE = new RewardModule_ProvidesSnsThemeFactory();
  }
}
