/*
 * Supplies an SnsTheme by passing the theme from themeProvider through Module.INSTANCE.provides
 * and null-checking what comes back, so the result need not be the same object as the input theme.
 * Every get() repeats the lookup and the call.
 */
package io.wondrous.sns.profile.edit.details;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Module_ProvidesFactory implements Factory<SnsTheme> {
  private final Provider<SnsTheme> themeProvider;

  public Module_ProvidesFactory(Provider<SnsTheme> themeProvider) {
    this.themeProvider = themeProvider;
  }

  @Override
  public SnsTheme get() {
    return provides(themeProvider.get());
  }

  public static Module_ProvidesFactory create(Provider<SnsTheme> themeProvider) {
    return new Module_ProvidesFactory(themeProvider);
  }

  public static SnsTheme provides(SnsTheme theme) {
    return Preconditions.checkNotNullFromProvides(Module.INSTANCE.provides(theme));
  }
}
