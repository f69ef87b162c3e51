/*
 * Returns the show announcement SnsTheme from the argument-free
 * ShowAnnouncement.Module.providesTheme, checked for null, so the factory keeps no state and
 * callers share one instance.
 */
package io.wondrous.sns.announcements.show;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShowAnnouncement_Module_ProvidesThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesTheme();
  }

  public static ShowAnnouncement_Module_ProvidesThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesTheme() {
    return Preconditions.checkNotNullFromProvides(ShowAnnouncement.Module.providesTheme());
  }

  /**
   * Created lazily, through class initialization, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final ShowAnnouncement_Module_ProvidesThemeFactory INSTANCE = new ShowAnnouncement_Module_ProvidesThemeFactory();
  }
}
