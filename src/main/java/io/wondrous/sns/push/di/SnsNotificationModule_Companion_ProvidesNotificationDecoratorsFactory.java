/*
 * Supplies the SnsNotificationDecorator by passing the context and the caller's optional decorator
 * to SnsNotificationModule.Companion.providesNotificationDecorators. Because
 * checkNotNullFromProvides rejects a null result, the module must return a decorator even when the
 * decorator provider yields null.
 */
package io.wondrous.sns.push.di;

import android.content.Context;

import io.wondrous.sns.push.notification.SnsNotificationDecorator;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsNotificationModule_Companion_ProvidesNotificationDecoratorsFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<SnsNotificationDecorator> decoratorProvider;

  public SnsNotificationModule_Companion_ProvidesNotificationDecoratorsFactory(
      Provider<Context> contextProvider, Provider<SnsNotificationDecorator> decoratorProvider) {
    this.contextProvider = contextProvider;
    this.decoratorProvider = decoratorProvider;
  }

  public static SnsNotificationModule_Companion_ProvidesNotificationDecoratorsFactory create(
      Provider<Context> contextProvider, Provider<SnsNotificationDecorator> decoratorProvider) {
    return new SnsNotificationModule_Companion_ProvidesNotificationDecoratorsFactory(contextProvider, decoratorProvider);
  }

  public static SnsNotificationDecorator providesNotificationDecorators(Context context,
      SnsNotificationDecorator notificationDecorator) {
    return Preconditions.checkNotNullFromProvides(SnsNotificationModule.Companion.providesNotificationDecorators(context, notificationDecorator));
  }

  @Override
  public SnsNotificationDecorator get() {
    // Both providers are read on every call. In DaggerSnsNotificationComponent this factory sits
    // behind DoubleCheck.provider, so there its result is reused once it has been produced.
    return providesNotificationDecorators(contextProvider.get(), decoratorProvider.get());
  }
}
