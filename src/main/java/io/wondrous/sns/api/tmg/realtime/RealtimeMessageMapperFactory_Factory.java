/*
 * Supplies RealtimeMessageMapperFactory objects to Dagger: get fetches a TmgRealtimeApi from the
 * provider and passes it to newInstance, which calls the constructor. create does the same wiring
 * as the public constructor, and neither step caches a result.
 */
package io.wondrous.sns.api.tmg.realtime;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RealtimeMessageMapperFactory_Factory
    implements Factory {
  private final Provider<TmgRealtimeApi> realtimeApiProvider;

  public RealtimeMessageMapperFactory_Factory(Provider<TmgRealtimeApi> realtimeApiProvider) {
    this.realtimeApiProvider = realtimeApiProvider;
  }

  public static RealtimeMessageMapperFactory_Factory create(
      Provider<TmgRealtimeApi> realtimeApiProvider) {
    return new RealtimeMessageMapperFactory_Factory(realtimeApiProvider);
  }

  public static RealtimeMessageMapperFactory newInstance(TmgRealtimeApi realtimeApi) {
    return new RealtimeMessageMapperFactory(realtimeApi);
  }

  @Override
  public RealtimeMessageMapperFactory get() {
    return newInstance(realtimeApiProvider.get());
  }
}
