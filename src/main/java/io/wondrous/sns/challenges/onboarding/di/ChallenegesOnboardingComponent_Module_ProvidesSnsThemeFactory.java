/*
 * Supplies the SnsTheme for the onboarding graph by calling the module's static providesSnsTheme
 * and failing fast on a null result. The factory holds no fields, so one shared instance serves
 * every request.
 */
package io.wondrous.sns.challenges.onboarding.di;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChallenegesOnboardingComponent_Module_ProvidesSnsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesSnsTheme();
  }

  public static ChallenegesOnboardingComponent_Module_ProvidesSnsThemeFactory create() {
    // Returns the same holder-held instance on every call, which works because the factory keeps
    // no per-graph state.
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesSnsTheme() {
    // A null from the module fails here with a NullPointerException, so consumers never receive a
    // null theme.
    return Preconditions.checkNotNull(ChallenegesOnboardingComponent.Module.providesSnsTheme());
  }

  private static final class InstanceHolder {
    /**
     * The JVM builds this instance once, when create() first touches the holder class, even if
     * several threads call it at once.
     */
    private static final ChallenegesOnboardingComponent_Module_ProvidesSnsThemeFactory INSTANCE = new ChallenegesOnboardingComponent_Module_ProvidesSnsThemeFactory();
  }
}
