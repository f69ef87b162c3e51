/*
 * Supplies the SnsTheme for the challenges info screen without any inputs. create() hands out one
 * shared instance, and get() delegates to ChallengesInfoComponent.Module, rejecting a null theme.
 */
package io.wondrous.sns.challenges.info.di;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ChallengesInfoComponent_Module_ProvidesSnsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesSnsTheme();
  }

  public static ChallengesInfoComponent_Module_ProvidesSnsThemeFactory create() {
    // No allocation per call: every create() returns the same holder-owned instance because the
    // factory has no fields.
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesSnsTheme() {
    return Preconditions.checkNotNullFromProvides(ChallengesInfoComponent.Module.providesSnsTheme());
  }

  /**
   * The holder class is initialised only on first access, so the single instance is created lazily
   * and exactly once.
   */
  private static final class InstanceHolder {
    private static final ChallengesInfoComponent_Module_ProvidesSnsThemeFactory INSTANCE = new ChallengesInfoComponent_Module_ProvidesSnsThemeFactory();
  }
}
