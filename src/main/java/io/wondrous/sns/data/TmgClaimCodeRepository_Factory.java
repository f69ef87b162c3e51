/*
 * Builds TmgClaimCodeRepository objects from three providers: a converter, the claim-code API and
 * the config repository. They are held in final fields and resolved again on every get(). The
 * create method and the public constructor yield equivalent factories, and newInstance builds the
 * repository from dependencies already in hand.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.claimcode.TmgClaimCodeApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgClaimCodeRepository_Factory implements Factory {
  private final Provider<TmgConverter> tmgConverterProvider;

  private final Provider<TmgClaimCodeApi> claimCodeApiProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public TmgClaimCodeRepository_Factory(Provider<TmgConverter> tmgConverterProvider,
      Provider<TmgClaimCodeApi> claimCodeApiProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.tmgConverterProvider = tmgConverterProvider;
    this.claimCodeApiProvider = claimCodeApiProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public TmgClaimCodeRepository get() {
    // The converter is resolved first here, matching TmgClaimCodeRepository's parameter order of
    // converter, API, config.
    return newInstance(tmgConverterProvider.get(), claimCodeApiProvider.get(), configRepositoryProvider.get());
  }

  public static TmgClaimCodeRepository_Factory create(Provider<TmgConverter> tmgConverterProvider,
      Provider<TmgClaimCodeApi> claimCodeApiProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new TmgClaimCodeRepository_Factory(tmgConverterProvider, claimCodeApiProvider, configRepositoryProvider);
  }

  /**
   * A null argument is passed straight through, since no check is made before the constructor
   * call.
   */
  public static TmgClaimCodeRepository newInstance(TmgConverter tmgConverter,
      TmgClaimCodeApi claimCodeApi, ConfigRepository configRepository) {
    return new TmgClaimCodeRepository(tmgConverter, claimCodeApi, configRepository);
  }
}
