/*
 * Dagger factory for SnsCameras: get asks the context provider for a value on every call and
 * builds a new instance through newInstance, which callers can also use directly without
 * providers.
 */
package io.wondrous.sns.util;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsCameras_Factory implements Factory {
  private final Provider<Context> contextProvider;

  public SnsCameras_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SnsCameras get() {
    return newInstance(contextProvider.get());
  }

  public static SnsCameras_Factory create(Provider<Context> contextProvider) {
    return new SnsCameras_Factory(contextProvider);
  }

  public static SnsCameras newInstance(Context context) {
    return new SnsCameras(context);
  }
}
