/*
 * Supplies the Boolean network connectivity value by resolving an Android Context and passing it
 * to the module's `providesNetworkConnectivity`.
 */
package io.wondrous.sns.api.parse.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsParseApiModule_ProvidesNetworkConnectivityFactory implements Factory {
  private final Provider<Context> contextProvider;

  public SnsParseApiModule_ProvidesNetworkConnectivityFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Boolean get() {
    // The Context is fetched on each call, so the value is computed again for every request rather
    // than kept here.
    return providesNetworkConnectivity(contextProvider.get());
  }

  public static SnsParseApiModule_ProvidesNetworkConnectivityFactory create(
      Provider<Context> contextProvider) {
    return new SnsParseApiModule_ProvidesNetworkConnectivityFactory(contextProvider);
  }

  public static Boolean providesNetworkConnectivity(Context context) {
    // A null Boolean from the module is rejected with a NullPointerException rather than returned.
    return (Boolean) Preconditions.checkNotNull(SnsParseApiModule.providesNetworkConnectivity(context));
  }
}
