/*
 * Builds FollowersDataSource.Factory objects for Dagger. The instance keeps a RelationsRepository
 * provider, and each get() takes a repository from it and passes it to the static newInstance,
 * which calls the factory's constructor.
 */
package io.wondrous.sns.favorites;

import io.wondrous.sns.data.RelationsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FollowersDataSource_Factory_Factory implements Factory {
  private final Provider<RelationsRepository> relationsRepositoryProvider;

  public FollowersDataSource_Factory_Factory(
      Provider<RelationsRepository> relationsRepositoryProvider) {
    this.relationsRepositoryProvider = relationsRepositoryProvider;
  }

  public static FollowersDataSource_Factory_Factory create(
      Provider<RelationsRepository> relationsRepositoryProvider) {
    return new FollowersDataSource_Factory_Factory(relationsRepositoryProvider);
  }

  /**
   * Static, so a caller that already holds a RelationsRepository can build the factory without a
   * provider.
   */
  public static FollowersDataSource.Factory newInstance(
      RelationsRepository relationsRepository) {
    return new FollowersDataSource.Factory(relationsRepository);
  }

  @Override
  public FollowersDataSource.Factory get() {
    // Each call creates a new FollowersDataSource.Factory, and nothing is cached here.
    return newInstance(relationsRepositoryProvider.get());
  }
}
