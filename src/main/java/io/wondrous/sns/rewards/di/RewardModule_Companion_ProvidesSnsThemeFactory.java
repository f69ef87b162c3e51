/*
 * Supplies the SnsTheme returned by RewardModule.Companion.providesSnsTheme. The factory holds no
 * state, so one shared instance serves every caller.
 */
package io.wondrous.sns.rewards.di;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RewardModule_Companion_ProvidesSnsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesSnsTheme();
  }

  public static RewardModule_Companion_ProvidesSnsThemeFactory create() {
    // The JVM initialises the holder class once, on first access, so every create() call returns
    // the same instance.
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesSnsTheme() {
    // A null theme becomes a NullPointerException here rather than reaching the caller.
    return Preconditions.checkNotNull(RewardModule.Companion.providesSnsTheme());
  }

  private static final class InstanceHolder {
    private static final RewardModule_Companion_ProvidesSnsThemeFactory INSTANCE = new RewardModule_Companion_ProvidesSnsThemeFactory();
  }
}
