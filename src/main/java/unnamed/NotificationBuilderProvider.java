/*
 * Abstraction that supplies a Notification.Builder, leaving it to implementations to decide how
 * the builder is created.
 */
package unnamed;

import android.app.Notification;

public interface NotificationBuilderProvider {
    Notification.Builder build();
}
