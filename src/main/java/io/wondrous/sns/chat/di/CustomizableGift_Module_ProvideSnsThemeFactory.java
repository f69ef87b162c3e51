/*
 * Supplies the SnsTheme from CustomizableGift.Module.provideSnsTheme. That method needs no inputs,
 * so a single factory instance serves every caller.
 */
package io.wondrous.sns.chat.di;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CustomizableGift_Module_ProvideSnsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return provideSnsTheme();
  }

  public static CustomizableGift_Module_ProvideSnsThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme provideSnsTheme() {
    return Preconditions.checkNotNullFromProvides(CustomizableGift.Module.provideSnsTheme());
  }

  /**
   * The holder class is loaded only when create() first reads INSTANCE, and the JVM runs its
   * initialiser once.
   */
  private static final class InstanceHolder {
    private static final CustomizableGift_Module_ProvideSnsThemeFactory INSTANCE = new CustomizableGift_Module_ProvideSnsThemeFactory();
  }
}
