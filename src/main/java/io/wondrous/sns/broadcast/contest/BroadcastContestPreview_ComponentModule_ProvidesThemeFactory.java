/*
 * Maps a DisplayMode to an SnsTheme through BroadcastContestPreview.ComponentModule.providesTheme.
 * Unlike the fragment-based factories in this package it needs only the display mode, so the mode
 * provider has to be able to supply a value before a theme is requested.
 */
package io.wondrous.sns.broadcast.contest;

import io.wondrous.sns.broadcast.contest.view.DisplayMode;
import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class BroadcastContestPreview_ComponentModule_ProvidesThemeFactory implements Factory<SnsTheme> {
  private final Provider<DisplayMode> modeProvider;

  public BroadcastContestPreview_ComponentModule_ProvidesThemeFactory(
      Provider<DisplayMode> modeProvider) {
    this.modeProvider = modeProvider;
  }

  @Override
  public SnsTheme get() {
    // The mode is pulled from its provider on every call, so a different mode gives the theme for
    // that mode on the next call.
    return providesTheme(modeProvider.get());
  }

  public static BroadcastContestPreview_ComponentModule_ProvidesThemeFactory create(
      Provider<DisplayMode> modeProvider) {
    return new BroadcastContestPreview_ComponentModule_ProvidesThemeFactory(modeProvider);
  }

  public static SnsTheme providesTheme(DisplayMode mode) {
    // A null theme causes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(BroadcastContestPreview.ComponentModule.providesTheme(mode));
  }
}
