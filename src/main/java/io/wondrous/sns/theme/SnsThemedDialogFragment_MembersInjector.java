/*
 * Sets the snsTheme field of a SnsThemedDialogFragment from a Provider; each injectMembers call
 * draws one value and passes it to injectSnsTheme.
 */
package io.wondrous.sns.theme;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for SnsThemedDialogFragment. Subclass injectors call the static injectSnsTheme to set the
 * base class's field.
 */
public final class SnsThemedDialogFragment_MembersInjector implements MembersInjector<SnsThemedDialogFragment> {
  private final Provider<SnsTheme> snsThemeProvider;

  public SnsThemedDialogFragment_MembersInjector(Provider<SnsTheme> snsThemeProvider) {
    this.snsThemeProvider = snsThemeProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<SnsThemedDialogFragment> create(Provider<SnsTheme> snsThemeProvider) {
    return new SnsThemedDialogFragment_MembersInjector(snsThemeProvider);
  }

  @Override
  public void injectMembers(SnsThemedDialogFragment instance) {
    injectSnsTheme(instance, snsThemeProvider.get());
  }

  /**
   * A plain field assignment, so snsTheme must be reachable from this package.
   */
  public static void injectSnsTheme(SnsThemedDialogFragment instance, SnsTheme snsTheme) {
    instance.snsTheme = snsTheme;
  }
}
