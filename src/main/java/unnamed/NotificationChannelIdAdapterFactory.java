/*
 * Dagger factory whose get and provideAdapter both create a new notification channel id adapter on
 * each call. The factory itself is one shared instance held by a nested holder class, which is
 * created the first time getInstance is called.
 */
package unnamed;

import com.belranix.android.push.BelranixNotificationChannelIdAdapter;
import dagger.internal.Factory;

public final class NotificationChannelIdAdapterFactory implements Factory {

    public static NotificationChannelIdAdapterFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static BelranixNotificationChannelIdAdapter provideAdapter() {
        return new BelranixNotificationChannelIdAdapter();
    }

    @Override
    public BelranixNotificationChannelIdAdapter get() {
        return provideAdapter();
    }

    private static final class InstanceHolder {

        private static final NotificationChannelIdAdapterFactory INSTANCE = new NotificationChannelIdAdapterFactory();

        static NotificationChannelIdAdapterFactory getInstance() {
            return INSTANCE;
        }
    }
}
