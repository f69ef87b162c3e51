/*
 * Builds a DefaultPaymentScreenFactory in two steps. It calls the no-argument constructor, then
 * assigns the context field through the members injector's static method. Each get() returns a new
 * object with a context freshly taken from the provider.
 */
package io.wondrous.sns.payments.common;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DefaultPaymentScreenFactory_Factory
    implements Factory<DefaultPaymentScreenFactory> {
  private final Provider<Context> contextProvider;

  public DefaultPaymentScreenFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultPaymentScreenFactory get() {
    // The context is not a constructor argument, so the object exists without one until the next
    // line sets it.
    DefaultPaymentScreenFactory instance = newDefaultPaymentScreenFactory();
    // Reuses the injector's static setter instead of writing the field here, so the assignment
    // lives in one place.
    DefaultPaymentScreenFactory_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static Factory<DefaultPaymentScreenFactory> create(
      Provider<Context> contextProvider) {
    return new DefaultPaymentScreenFactory_Factory(contextProvider);
  }

  public static DefaultPaymentScreenFactory newDefaultPaymentScreenFactory() {
    return new DefaultPaymentScreenFactory();
  }
}
