package io.wondrous.sns.followers.di;

import io.wondrous.sns.theme.SnsTheme;

import unnamed.jc8;
import unnamed.od3;

/**
 * Stateless because get() needs no inputs, so one shared instance serves every caller.
 */
public final class Followers_Module_ProvidesSnsThemeFactory implements od3<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesSnsTheme();
  }

  public static Followers_Module_ProvidesSnsThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesSnsTheme() {
    return jc8.e(Followers.Module.providesSnsTheme());
  }

  /**
   * Holder idiom: INSTANCE is built on the first create() call, and JVM class initialization makes
   * that thread-safe.
   */
  private static final class InstanceHolder {
    private static final Followers_Module_ProvidesSnsThemeFactory INSTANCE = new Followers_Module_ProvidesSnsThemeFactory();
  }
}
