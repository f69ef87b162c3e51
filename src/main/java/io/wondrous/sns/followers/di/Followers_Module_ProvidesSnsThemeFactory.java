/*
 * Supplies the SnsTheme bound by Followers.Module through one shared, stateless factory; get() and
 * the static providesSnsTheme() both return the module's value after a non-null check.
 */
package io.wondrous.sns.followers.di;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Followers_Module_ProvidesSnsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesSnsTheme();
  }

  public static Followers_Module_ProvidesSnsThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesSnsTheme() {
    return Preconditions.checkNotNullFromProvides(Followers.Module.providesSnsTheme());
  }

  /**
   * The holder class defers creating the shared instance until create() first reads it, and JVM
   * class initialization makes that creation happen once and thread-safely.
   */
  private static final class InstanceHolder {
    private static final Followers_Module_ProvidesSnsThemeFactory INSTANCE = new Followers_Module_ProvidesSnsThemeFactory();
  }
}
