/*
 * Supplies the SnsTheme for the challenges main screen with no inputs. create() always returns a
 * single shared factory, and get() delegates to ChallengesMainComponent.Module, rejecting null.
 */
package io.wondrous.sns.challenges.main.di;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ChallengesMainComponent_Module_ProvidesSnsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesSnsTheme();
  }

  public static ChallengesMainComponent_Module_ProvidesSnsThemeFactory create() {
    // Returns the holder's instance every time; the factory has no fields, so one instance serves
    // all callers.
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesSnsTheme() {
    return Preconditions.checkNotNullFromProvides(ChallengesMainComponent.Module.providesSnsTheme());
  }

  /**
   * The JVM initialises this nested class once, on first reference, so the instance is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final ChallengesMainComponent_Module_ProvidesSnsThemeFactory INSTANCE = new ChallengesMainComponent_Module_ProvidesSnsThemeFactory();
  }
}
