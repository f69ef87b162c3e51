/*
 * Exposes the onboarding module's SnsTheme as a Dagger factory with no inputs. get() asks the
 * module on every call and rejects a null result, while create() returns one shared factory
 * instance.
 */
package io.wondrous.sns.challenges.onboarding;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChallengesOnboardingModule_ProvidesSnsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesSnsTheme();
  }

  public static ChallengesOnboardingModule_ProvidesSnsThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The module's result goes through Preconditions.checkNotNull before it is handed out.
   */
  public static SnsTheme providesSnsTheme() {
    return (SnsTheme) Preconditions.checkNotNull(ChallengesOnboardingModule.providesSnsTheme());
  }

  /**
   * The holder class defers building the shared factory until create() is first called, and class
   * initialization makes it a single instance.
   */
  private static final class InstanceHolder {
    private static final ChallengesOnboardingModule_ProvidesSnsThemeFactory INSTANCE = new ChallengesOnboardingModule_ProvidesSnsThemeFactory();
  }
}
