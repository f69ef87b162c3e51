/*
 * Creates SubscribersPagingBuilder objects for injection: get asks the held provider for a
 * SubscribersDataSource.FactoryForFactory and passes it to newPagingBuilder, which wraps it in a
 * new builder.
 */
package sns.live.subs.subscribers;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SubscribersPagingBuilderCreator implements Factory {
  private final Provider<SubscribersDataSource.FactoryForFactory> factoryProvider;

  public SubscribersPagingBuilderCreator(
      final Provider<SubscribersDataSource.FactoryForFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static SubscribersPagingBuilderCreator create(
      final Provider<SubscribersDataSource.FactoryForFactory> factoryProvider) {
    return new SubscribersPagingBuilderCreator(factoryProvider);
  }

  public static SubscribersPagingBuilder newPagingBuilder(
      final SubscribersDataSource.FactoryForFactory factory) {
    return new SubscribersPagingBuilder(factory);
  }

  @Override
  public SubscribersPagingBuilder get() {
    // Nothing is cached, so each call builds a new paging builder around whatever factory the
    // provider returns then.
    return newPagingBuilder(factoryProvider.get());
  }
}
