/*
 * Dagger factory that turns the database from its provider into an EventsDao through
 * TmgDataDbModule; each get fetches the database and calls the module afresh, with no caching.
 */
package sns.data.db.di;

import javax.inject.Provider;

import sns.data.db.events.EventsDao;
import sns.data.db.internal.SnsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventsDaoFactory implements Factory<EventsDao> {
  private final Provider<SnsDatabase> databaseProvider;

  public EventsDaoFactory(Provider<SnsDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static EventsDaoFactory create(Provider<SnsDatabase> databaseProvider) {
    return new EventsDaoFactory(databaseProvider);
  }

  public static EventsDao providesEventsDao(SnsDatabase database) {
    // A null from the module throws NullPointerException here instead of spreading.
    return Preconditions.checkNotNullFromProvides(TmgDataDbModule.Companion.providesEventsDao(database));
  }

  @Override
  public EventsDao get() {
    return providesEventsDao(databaseProvider.get());
  }
}
