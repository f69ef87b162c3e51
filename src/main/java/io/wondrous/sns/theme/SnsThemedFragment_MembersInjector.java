/*
 * Gives a SnsThemedFragment its snsTheme: the Provider passed at construction is queried on each
 * injectMembers call, and injectSnsTheme assigns the result.
 */
package io.wondrous.sns.theme;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for SnsThemedFragment. Subclass injectors call the static injectSnsTheme to set the
 * base class's field.
 */
public final class SnsThemedFragment_MembersInjector implements MembersInjector<SnsThemedFragment> {
  private final Provider<SnsTheme> snsThemeProvider;

  public SnsThemedFragment_MembersInjector(Provider<SnsTheme> snsThemeProvider) {
    this.snsThemeProvider = snsThemeProvider;
  }

  public static MembersInjector<SnsThemedFragment> create(Provider<SnsTheme> snsThemeProvider) {
    return new SnsThemedFragment_MembersInjector(snsThemeProvider);
  }

  @Override
  public void injectMembers(SnsThemedFragment instance) {
    // Each injection makes one get call, so injecting the same fragment again overwrites the field
    // with whatever the Provider returns then.
    injectSnsTheme(instance, snsThemeProvider.get());
  }

  public static void injectSnsTheme(SnsThemedFragment instance, SnsTheme snsTheme) {
    instance.snsTheme = snsTheme;
  }
}
