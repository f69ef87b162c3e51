/*
 * Dagger factory that wraps a ConfigService in a TmgBelranixConfigRepository: get() pulls the
 * service from its provider and passes it to the Belranix module's providesConfigRepo, then
 * null-checks the result.
 */
package com.belranix.android.di;

import com.belranix.android.config.TmgBelranixConfigRepository;
import com.selvetor.config.ConfigService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgBelranixConfigRepositoryFactory implements Factory {
  /**
   * Read once per get(); the factory keeps no reference to the returned service or repository.
   */
  private final Provider<ConfigService> configServiceProvider;

  public TmgBelranixConfigRepositoryFactory(Provider<ConfigService> configServiceProvider) {
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public TmgBelranixConfigRepository get() {
    return provideConfigRepository(configServiceProvider.get());
  }

  public static TmgBelranixConfigRepositoryFactory create(
      Provider<ConfigService> configServiceProvider) {
    return new TmgBelranixConfigRepositoryFactory(configServiceProvider);
  }

  /**
   * Static form for code that already holds a ConfigService.
   */
  public static TmgBelranixConfigRepository provideConfigRepository(ConfigService configService) {
    return Preconditions.checkNotNull(BelranixModule.Companion.providesConfigRepo(configService));
  }
}
