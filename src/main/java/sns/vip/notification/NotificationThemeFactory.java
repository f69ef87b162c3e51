/*
 * One shared instance hands out the theme that VipNotificationModule.providesSnsTheme returns;
 * get, create and provideTheme all lead to that one call.
 */
package sns.vip.notification;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the notification screen's theme through VipNotificationModule.
 */
public final class NotificationThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return provideTheme();
  }

  public static NotificationThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme provideTheme() {
    // A null theme throws here rather than reaching the screen.
    return Preconditions.checkNotNullFromProvides(VipNotificationModule.providesSnsTheme());
  }

  private static final class InstanceHolder {
    private static final NotificationThemeFactory INSTANCE = new NotificationThemeFactory();
  }
}
