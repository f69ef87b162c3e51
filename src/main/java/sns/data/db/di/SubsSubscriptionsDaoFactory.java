package sns.data.db.di;

import javax.inject.Provider;

import sns.data.db.internal.SnsDatabase;
import sns.data.db.subs.SubsSubscriptionsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces a SubsSubscriptionsDao from the provided database through
 * TmgDataDbModule; each get performs a fresh module call, with no caching in this class.
 */
public final class SubsSubscriptionsDaoFactory implements Factory<SubsSubscriptionsDao> {
  private final Provider<SnsDatabase> databaseProvider;

  public SubsSubscriptionsDaoFactory(Provider<SnsDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static SubsSubscriptionsDaoFactory create(Provider<SnsDatabase> databaseProvider) {
    return new SubsSubscriptionsDaoFactory(databaseProvider);
  }

  public static SubsSubscriptionsDao providesSubsSubscriptionsDao(SnsDatabase database) {
    // A null from the module throws NullPointerException here; in the component this DAO is one
    // input of the cached SubscriptionsDao.
    return Preconditions.checkNotNullFromProvides(TmgDataDbModule.Companion.providesSubsSubscriptionsDao(database));
  }

  @Override
  public SubsSubscriptionsDao get() {
    return providesSubsSubscriptionsDao(databaseProvider.get());
  }
}
