/*
 * Dagger factory for SnsNetworks: get asks the context provider for a value on every call and
 * builds a new instance through newInstance, which callers can also use directly without
 * providers.
 */
package io.wondrous.sns.util;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsNetworks_Factory implements Factory {
  private final Provider<Context> contextProvider;

  public SnsNetworks_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SnsNetworks get() {
    return newInstance(contextProvider.get());
  }

  public static SnsNetworks_Factory create(Provider<Context> contextProvider) {
    return new SnsNetworks_Factory(contextProvider);
  }

  public static SnsNetworks newInstance(Context context) {
    return new SnsNetworks(context);
  }
}
