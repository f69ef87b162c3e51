/*
 * Supplies DefaultPaymentScreenFactory to Dagger and holds one Context provider. get() reads that
 * provider and hands the context to newInstance, which returns a new DefaultPaymentScreenFactory.
 * create wraps a given provider in a new factory.
 */
package io.wondrous.sns.payments;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DefaultPaymentScreenFactory_Factory implements Factory<DefaultPaymentScreenFactory> {
  private final Provider<Context> contextProvider;

  public DefaultPaymentScreenFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  // Each call returns a new object, and nothing is cached between calls.
  @Override
  public DefaultPaymentScreenFactory get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultPaymentScreenFactory_Factory create(Provider<Context> contextProvider) {
    return new DefaultPaymentScreenFactory_Factory(contextProvider);
  }

  public static DefaultPaymentScreenFactory newInstance(Context context) {
    return new DefaultPaymentScreenFactory();
  }
}
