/*
 * Supplies the SnsTheme for the challenge-completed toast graph by calling the module's static
 * providesSnsTheme and rejecting a null result. With no fields, one shared instance serves every
 * request.
 */
package io.wondrous.sns.challenges.realtime.toast.completed.di;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChallengeCompletedComponent_Module_ProvidesSnsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesSnsTheme();
  }

  public static ChallengeCompletedComponent_Module_ProvidesSnsThemeFactory create() {
    // Always hands back the holder-held instance, since the factory keeps no state.
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesSnsTheme() {
    // A null theme from the module fails with a NullPointerException.
    return Preconditions.checkNotNull(ChallengeCompletedComponent.Module.providesSnsTheme());
  }

  private static final class InstanceHolder {
    /**
     * Created once by the JVM on the first create() call, even under concurrent first calls.
     */
    private static final ChallengeCompletedComponent_Module_ProvidesSnsThemeFactory INSTANCE = new ChallengeCompletedComponent_Module_ProvidesSnsThemeFactory();
  }
}
