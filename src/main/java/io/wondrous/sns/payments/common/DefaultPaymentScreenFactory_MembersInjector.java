/*
 * Assigns a Context into an existing DefaultPaymentScreenFactory's context field. Use
 * injectMembers when only a provider is at hand. Use the static injectContext when a context is
 * already resolved, as the factory's own get() does.
 */
package io.wondrous.sns.payments.common;

import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DefaultPaymentScreenFactory_MembersInjector implements MembersInjector<DefaultPaymentScreenFactory> {
  private final Provider<Context> contextProvider;

  public DefaultPaymentScreenFactory_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<DefaultPaymentScreenFactory> create(Provider<Context> contextProvider) {
    return new DefaultPaymentScreenFactory_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(DefaultPaymentScreenFactory instance) {
    injectContext(instance, contextProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null context is stored as is.
   */
  public static void injectContext(DefaultPaymentScreenFactory instance, Context context) {
    instance.context = context;
  }
}
