/*
 * Adapts a GoogleSubscriptionsProductUpdatesCreator to the
 * GoogleSubscriptionsProductUpdates.Factory interface, so create returns whatever the creator
 * builds. providerOf offers a Dagger provider that hands back one shared adapter.
 */
package sns.payments.data.google.internal;

import android.content.Context;

import javax.inject.Provider;

import sns.live.subs.data.SubsType;

import unnamed.GoogleSubscriptionsProductUpdatesCreator;
import dagger.internal.InstanceFactory;

public final class GoogleSubscriptionsProductUpdatesFactory2 implements GoogleSubscriptionsProductUpdates.Factory {
  private final GoogleSubscriptionsProductUpdatesCreator factory;

  GoogleSubscriptionsProductUpdatesFactory2(GoogleSubscriptionsProductUpdatesCreator factory) {
    this.factory = factory;
  }

  @Override
  public GoogleSubscriptionsProductUpdates create(Context context, SubsType subsType,
                                                  String itemId) {
    // The creator takes the same three values in a different order: item id first, context last.
    return factory.get(itemId, subsType, context);
  }

  public static Provider providerOf(GoogleSubscriptionsProductUpdatesCreator factory) {
    // A fresh adapter is made for each providerOf call, and the returned provider yields that one
    // adapter on every get.
    return InstanceFactory.create(new GoogleSubscriptionsProductUpdatesFactory2(factory));
  }
}
