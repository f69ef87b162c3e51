/*
 * Supplies the SnsTheme bound by Following.Module through one shared, stateless factory; get() and
 * the static providesSnsTheme() both return the module's value after a non-null check.
 */
package io.wondrous.sns.followers.di;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Following_Module_ProvidesSnsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesSnsTheme();
  }

  public static Following_Module_ProvidesSnsThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesSnsTheme() {
    return Preconditions.checkNotNullFromProvides(Following.Module.providesSnsTheme());
  }

  /**
   * Creation of the single instance waits until create() first touches this holder; JVM class
   * initialization guarantees it runs only once.
   */
  private static final class InstanceHolder {
    private static final Following_Module_ProvidesSnsThemeFactory INSTANCE = new Following_Module_ProvidesSnsThemeFactory();
  }
}
