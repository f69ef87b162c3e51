/*
 * Creates SubscribersDataSource.FactoryForFactory objects for injection: get pulls a
 * SubscriptionsRepository from the held provider and passes it to newFactoryForFactory, which
 * wraps it in a new factory.
 */
package sns.live.subs.subscribers;

import javax.inject.Provider;

import sns.live.subs.data.SubscriptionsRepository;

import dagger.internal.Factory;

public final class SubscribersDataSourceFactoryCreator implements Factory {
  private final Provider<SubscriptionsRepository> repositoryProvider;

  public SubscribersDataSourceFactoryCreator(
      final Provider<SubscriptionsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static SubscribersDataSourceFactoryCreator create(
      final Provider<SubscriptionsRepository> repositoryProvider) {
    return new SubscribersDataSourceFactoryCreator(repositoryProvider);
  }

  public static SubscribersDataSource.FactoryForFactory newFactoryForFactory(
      final SubscriptionsRepository repository) {
    return new SubscribersDataSource.FactoryForFactory(repository);
  }

  @Override
  public SubscribersDataSource.FactoryForFactory get() {
    // Nothing is cached, so each call asks the provider again and returns a new factory; whether
    // the repository is shared depends on that provider's scope.
    return newFactoryForFactory(repositoryProvider.get());
  }
}
