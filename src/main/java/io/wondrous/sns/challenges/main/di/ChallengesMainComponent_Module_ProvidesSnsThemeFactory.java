package io.wondrous.sns.challenges.main.di;

import io.wondrous.sns.theme.SnsTheme;

import unnamed.jc8;
import unnamed.od3;

/**
 * Takes no dependencies, so create() always hands back the one shared instance.
 */
public final class ChallengesMainComponent_Module_ProvidesSnsThemeFactory implements od3<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesSnsTheme();
  }

  public static ChallengesMainComponent_Module_ProvidesSnsThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesSnsTheme() {
    return jc8.e(ChallengesMainComponent.Module.providesSnsTheme());
  }

  /**
   * Built on first access to INSTANCE and made thread-safe by JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final ChallengesMainComponent_Module_ProvidesSnsThemeFactory INSTANCE = new ChallengesMainComponent_Module_ProvidesSnsThemeFactory();
  }
}
