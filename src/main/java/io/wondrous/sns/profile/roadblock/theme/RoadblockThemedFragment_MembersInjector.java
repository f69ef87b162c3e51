/*
 * Sets the roadblock theme on a RoadblockThemedFragment. On each run, injectMembers asks its
 * provider for a theme and hands it to the static setter.
 */
package io.wondrous.sns.profile.roadblock.theme;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Dagger members injector for RoadblockThemedFragment. Subclass injectors call the static
 * injectRoadblockTheme to set the base class's field.
 */
public final class RoadblockThemedFragment_MembersInjector implements MembersInjector<RoadblockThemedFragment> {
  private final Provider<SnsTheme> roadblockThemeProvider;

  public RoadblockThemedFragment_MembersInjector(Provider<SnsTheme> roadblockThemeProvider) {
    this.roadblockThemeProvider = roadblockThemeProvider;
  }

  public static MembersInjector<RoadblockThemedFragment> create(
      Provider<SnsTheme> roadblockThemeProvider) {
    return new RoadblockThemedFragment_MembersInjector(roadblockThemeProvider);
  }

  @Override
  public void injectMembers(RoadblockThemedFragment instance) {
    // The provider is queried on every injection, so whether fragments share one theme depends on
    // the provider's scope.
    injectRoadblockTheme(instance, roadblockThemeProvider.get());
  }

  /**
   * Writes the field directly; nothing checks the theme for null.
   */
  public static void injectRoadblockTheme(RoadblockThemedFragment instance, SnsTheme roadblockTheme) {
    instance.roadblockTheme = roadblockTheme;
  }
}
