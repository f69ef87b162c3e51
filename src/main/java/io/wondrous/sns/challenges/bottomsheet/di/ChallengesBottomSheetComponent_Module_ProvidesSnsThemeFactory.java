package io.wondrous.sns.challenges.bottomsheet.di;

import io.wondrous.sns.theme.SnsTheme;

import unnamed.jc8;
import unnamed.od3;

/**
 * Stateless, so one shared instance is enough, and create() always returns it.
 */
public final class ChallengesBottomSheetComponent_Module_ProvidesSnsThemeFactory implements od3<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesSnsTheme();
  }

  public static ChallengesBottomSheetComponent_Module_ProvidesSnsThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesSnsTheme() {
    return jc8.e(ChallengesBottomSheetComponent.Module.providesSnsTheme());
  }

  /**
   * This holder defers building the instance until create() first runs, and JVM class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final ChallengesBottomSheetComponent_Module_ProvidesSnsThemeFactory INSTANCE = new ChallengesBottomSheetComponent_Module_ProvidesSnsThemeFactory();
  }
}
