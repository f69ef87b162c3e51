/*
 * Fills the snsTheme field of a SnsThemedBottomSheetDialogFragment: injectMembers asks the held
 * Provider for a value once per call and hands it to the static setter.
 */
package io.wondrous.sns.theme;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for SnsThemedBottomSheetDialogFragment. Subclass injectors call the static injectSnsTheme to set the
 * base class's field.
 */
public final class SnsThemedBottomSheetDialogFragment_MembersInjector implements MembersInjector<SnsThemedBottomSheetDialogFragment> {
  private final Provider<SnsTheme> snsThemeProvider;

  public SnsThemedBottomSheetDialogFragment_MembersInjector(Provider<SnsTheme> snsThemeProvider) {
    this.snsThemeProvider = snsThemeProvider;
  }

  public static MembersInjector<SnsThemedBottomSheetDialogFragment> create(Provider<SnsTheme> snsThemeProvider) {
    return new SnsThemedBottomSheetDialogFragment_MembersInjector(snsThemeProvider);
  }

  @Override
  public void injectMembers(SnsThemedBottomSheetDialogFragment instance) {
    injectSnsTheme(instance, snsThemeProvider.get());
  }

  /**
   * Writes the field directly, so snsTheme must be non-private and visible from this package; the
   * value is stored as given, null included.
   */
  public static void injectSnsTheme(SnsThemedBottomSheetDialogFragment instance, SnsTheme snsTheme) {
    instance.snsTheme = snsTheme;
  }
}
