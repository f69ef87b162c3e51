package unnamed;

import android.content.Context;

import sns.live.subs.data.SubsType;
import sns.payments.data.google.internal.GoogleSubscriptionsProductUpdates;

/**
 * Creates the subscription product updates of one item and subscription type; the generated
 * {@link GoogleSubscriptionsProductUpdatesFactory2} supplies the shared dependencies.
 */
public interface GoogleSubscriptionsProductUpdatesCreator {

    GoogleSubscriptionsProductUpdates get(String itemId, SubsType type, Context context);
}
