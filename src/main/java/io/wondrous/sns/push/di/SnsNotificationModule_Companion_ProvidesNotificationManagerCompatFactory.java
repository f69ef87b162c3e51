/*
 * Obtains a NotificationManagerCompat for the provided context by calling the companion module's
 * provider method. get() reads the context provider and delegates to the static method, which can
 * also be called directly without a factory instance.
 */
package io.wondrous.sns.push.di;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the compat notification manager of the given context through the companion module.
 */
public final class SnsNotificationModule_Companion_ProvidesNotificationManagerCompatFactory implements Factory<NotificationManagerCompat> {
  private final Provider<Context> contextProvider;

  public SnsNotificationModule_Companion_ProvidesNotificationManagerCompatFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManagerCompat get() {
    // Nothing is cached: every get() fetches the context and calls the module again.
    return providesNotificationManagerCompat(contextProvider.get());
  }

  public static SnsNotificationModule_Companion_ProvidesNotificationManagerCompatFactory create(
      Provider<Context> contextProvider) {
    return new SnsNotificationModule_Companion_ProvidesNotificationManagerCompatFactory(contextProvider);
  }

  public static NotificationManagerCompat providesNotificationManagerCompat(Context context) {
    // If the module method returns null, checkNotNullFromProvides throws, so this binding never
    // yields null.
    return Preconditions.checkNotNullFromProvides(SnsNotificationModule.Companion.providesNotificationManagerCompat(context));
  }
}
