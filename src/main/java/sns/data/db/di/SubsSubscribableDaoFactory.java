package sns.data.db.di;

import javax.inject.Provider;

import sns.data.db.internal.SnsDatabase;
import sns.data.db.subs.SubsSubscribableDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces a SubsSubscribableDao by handing the provided database to
 * TmgDataDbModule; it holds no instance, so repeated get calls repeat the module call.
 */
public final class SubsSubscribableDaoFactory implements Factory<SubsSubscribableDao> {
  private final Provider<SnsDatabase> databaseProvider;

  public SubsSubscribableDaoFactory(Provider<SnsDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static SubsSubscribableDaoFactory create(Provider<SnsDatabase> databaseProvider) {
    return new SubsSubscribableDaoFactory(databaseProvider);
  }

  public static SubsSubscribableDao providesSubsSubscribableDao(SnsDatabase database) {
    // Throws NullPointerException when the module returns null; the component feeds this DAO into
    // the cached SubscriptionsDao.
    return Preconditions.checkNotNullFromProvides(TmgDataDbModule.Companion.providesSubsSubscribableDao(database));
  }

  @Override
  public SubsSubscribableDao get() {
    return providesSubsSubscribableDao(databaseProvider.get());
  }
}
