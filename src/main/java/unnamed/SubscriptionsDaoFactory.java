/*
 * Dagger factory that, on each get(), resolves the database component from its provider and asks
 * SnsDatabaseServiceModule.INSTANCE for a SubscriptionsDao. checkNotNullFromProvides throws
 * instead of handing a null DAO to the graph, and the static methods let generated code build the
 * factory or the DAO without an instance.
 */
package unnamed;

import javax.inject.Provider;

import sns.data.db.SnsDatabaseComponent;
import sns.data.db.di.SnsDatabaseServiceModule;
import sns.data.db.subs.SubscriptionsDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscriptionsDaoFactory implements Factory<SubscriptionsDao> {
  private final Provider<SnsDatabaseComponent> componentProvider;

  public SubscriptionsDaoFactory(Provider<SnsDatabaseComponent> componentProvider) {
    this.componentProvider = componentProvider;
  }

  @Override
  public SubscriptionsDao get() {
    return provideSubscriptionsDao(componentProvider.get());
  }

  public static SubscriptionsDaoFactory create(Provider<SnsDatabaseComponent> componentProvider) {
    return new SubscriptionsDaoFactory(componentProvider);
  }

  public static SubscriptionsDao provideSubscriptionsDao(SnsDatabaseComponent component) {
    return Preconditions.checkNotNullFromProvides(SnsDatabaseServiceModule.INSTANCE.providesSubscriptionsDao(component));
  }
}
