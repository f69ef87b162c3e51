/*
 * Passes the host api through the module's companion function and requires a non-null result. In
 * DaggerVerificationWebComponent the wrapped provider is a nullable InstanceFactory. When no host
 * api was set, get hands null to the module and throws unless the module returns an object.
 */
package com.selvetor.verification.web.di;

import com.selvetor.verification.api.VerificationHostApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VerificationHostApiProvider implements Factory {
  private final Provider<VerificationHostApi> hostApiProvider;

  public VerificationHostApiProvider(Provider<VerificationHostApi> hostApiProvider) {
    this.hostApiProvider = hostApiProvider;
  }

  @Override
  public VerificationHostApi get() {
    return provideHostApi(hostApiProvider.get());
  }

  public static VerificationHostApiProvider create(
      Provider<VerificationHostApi> hostApiProvider) {
    return new VerificationHostApiProvider(hostApiProvider);
  }

  public static VerificationHostApi provideHostApi(VerificationHostApi api) {
    return Preconditions.checkNotNullFromProvides(VerificationWebModule.Companion.providesVerificationHostApi(api));
  }
}
