/*
 * Supplies the SnsTheme for the challenges bottom sheet, taking no inputs. create() always returns
 * one shared factory instance, and get() delegates to the nested Module, rejecting a null theme.
 */
package io.wondrous.sns.challenges.bottomsheet.di;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ChallengesBottomSheetComponent_Module_ProvidesSnsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesSnsTheme();
  }

  public static ChallengesBottomSheetComponent_Module_ProvidesSnsThemeFactory create() {
    // Returns the holder's single instance instead of allocating, since the factory keeps no
    // state.
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesSnsTheme() {
    return Preconditions.checkNotNullFromProvides(ChallengesBottomSheetComponent.Module.providesSnsTheme());
  }

  /**
   * The JVM initialises this holder class once, on first access from create(), so the shared
   * instance is built lazily and only one ever exists.
   */
  private static final class InstanceHolder {
    private static final ChallengesBottomSheetComponent_Module_ProvidesSnsThemeFactory INSTANCE = new ChallengesBottomSheetComponent_Module_ProvidesSnsThemeFactory();
  }
}
