/*
 * Supplies a BouncersDataSource.Factory by passing a ProfileRepository and a BouncerRepository to
 * the static Bouncers.BouncersModule.provideBouncersFactory. On each get() both repositories are
 * taken from the providers given to create() or the constructor. The static provideBouncersFactory
 * can also be called directly with repositories already in hand.
 */
package io.wondrous.sns.bouncers.di;

import io.wondrous.sns.bouncers.BouncersDataSource;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.ProfileRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Bouncers_BouncersModule_ProvideBouncersFactoryFactory implements Factory<BouncersDataSource.Factory> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<BouncerRepository> bouncerRepositoryProvider;

  public Bouncers_BouncersModule_ProvideBouncersFactoryFactory(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<BouncerRepository> bouncerRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.bouncerRepositoryProvider = bouncerRepositoryProvider;
  }

  @Override
  public BouncersDataSource.Factory get() {
    // Both repositories are fetched and the module method is called on every get(), so any reuse
    // of a data source factory depends on the providers or the module.
    return provideBouncersFactory(profileRepositoryProvider.get(), bouncerRepositoryProvider.get());
  }

  public static Bouncers_BouncersModule_ProvideBouncersFactoryFactory create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<BouncerRepository> bouncerRepositoryProvider) {
    return new Bouncers_BouncersModule_ProvideBouncersFactoryFactory(profileRepositoryProvider, bouncerRepositoryProvider);
  }

  public static BouncersDataSource.Factory provideBouncersFactory(ProfileRepository profileRepository,
      BouncerRepository bouncerRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // consumers never receive a null data source factory.
    return Preconditions.checkNotNullFromProvides(Bouncers.BouncersModule.provideBouncersFactory(profileRepository, bouncerRepository));
  }
}
