/*
 * Builds FollowingDataSource.Factory objects for Dagger. The instance keeps a RelationsRepository
 * provider, and each get() takes a repository from it and passes it to the static newInstance,
 * which calls the factory's constructor.
 */
package io.wondrous.sns.favorites;

import io.wondrous.sns.data.RelationsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FollowingDataSource_Factory_Factory implements Factory {
  private final Provider<RelationsRepository> relationsRepositoryProvider;

  public FollowingDataSource_Factory_Factory(
      Provider<RelationsRepository> relationsRepositoryProvider) {
    this.relationsRepositoryProvider = relationsRepositoryProvider;
  }

  public static FollowingDataSource_Factory_Factory create(
      Provider<RelationsRepository> relationsRepositoryProvider) {
    return new FollowingDataSource_Factory_Factory(relationsRepositoryProvider);
  }

  /**
   * Static, so a caller that already holds a RelationsRepository can build the factory without a
   * provider.
   */
  public static FollowingDataSource.Factory newInstance(
      RelationsRepository relationsRepository) {
    return new FollowingDataSource.Factory(relationsRepository);
  }

  @Override
  public FollowingDataSource.Factory get() {
    // Each call creates a new FollowingDataSource.Factory, and nothing is cached here.
    return newInstance(relationsRepositoryProvider.get());
  }
}
