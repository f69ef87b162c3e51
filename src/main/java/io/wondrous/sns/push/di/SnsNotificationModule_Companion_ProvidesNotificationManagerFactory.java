/*
 * Supplies the system NotificationManager: get() pulls the context from its provider and passes it
 * to the static providesNotificationManager, which defers to the companion module.
 */
package io.wondrous.sns.push.di;

import android.app.NotificationManager;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the system notification manager of the given context through the companion module.
 */
public final class SnsNotificationModule_Companion_ProvidesNotificationManagerFactory implements Factory<NotificationManager> {
  private final Provider<Context> contextProvider;

  public SnsNotificationModule_Companion_ProvidesNotificationManagerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    // The context provider is consulted and the module method runs on every call; nothing is kept
    // between calls.
    return providesNotificationManager(contextProvider.get());
  }

  public static SnsNotificationModule_Companion_ProvidesNotificationManagerFactory create(
      Provider<Context> contextProvider) {
    return new SnsNotificationModule_Companion_ProvidesNotificationManagerFactory(contextProvider);
  }

  public static NotificationManager providesNotificationManager(Context context) {
    // Throws instead of returning null when the module yields none.
    return Preconditions.checkNotNullFromProvides(SnsNotificationModule.Companion.providesNotificationManager(context));
  }
}
