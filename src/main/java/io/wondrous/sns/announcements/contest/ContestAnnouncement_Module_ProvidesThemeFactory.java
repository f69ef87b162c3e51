/*
 * Supplies the contest announcement SnsTheme from ContestAnnouncement.Module.providesTheme, which
 * takes no inputs, so the factory holds no state and one shared instance serves every caller of
 * create().
 */
package io.wondrous.sns.announcements.contest;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContestAnnouncement_Module_ProvidesThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesTheme();
  }

  public static ContestAnnouncement_Module_ProvidesThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesTheme() {
    return Preconditions.checkNotNullFromProvides(ContestAnnouncement.Module.providesTheme());
  }

  /**
   * The holder class defers building the single instance until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final ContestAnnouncement_Module_ProvidesThemeFactory INSTANCE = new ContestAnnouncement_Module_ProvidesThemeFactory();
  }
}
