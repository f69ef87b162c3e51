/*
 * Static helper that wraps the Android NotificationChannel constructor for the given id, name and
 * importance.
 */
package unnamed;

import android.app.NotificationChannel;

public abstract class NotificationChannels {

  public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
    return new NotificationChannel(id, name, importance);
  }
}
