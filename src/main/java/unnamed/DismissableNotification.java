/*
 * A NotificationItem that also reports whether it can be dismissed.
 */
package unnamed;

public interface DismissableNotification extends NotificationItem {
   boolean isDismissable();
}
