/*
 * Static member-injection helper that writes the supplied SnsAppSpecifics straight into the
 * fragment's appSpecifics field, null included.
 */
package unnamed;

import dagger.MembersInjector;

import io.wondrous.sns.SnsAppSpecifics;

public abstract class AppSpecificsInjector implements MembersInjector<NotificationsFragment> {

    public static void injectAppSpecifics(
      NotificationsFragment notificationsFragment,
      SnsAppSpecifics appSpecifics) {
        notificationsFragment.appSpecifics = appSpecifics;
    }
}
