/*
 * Wraps TmgDataDbModule.providesEventsDao as a Factory: each get() asks the database provider for
 * an SnsDatabase and reads its events DAO from it.
 */
package io.wondrous.sns.data.di;

import io.wondrous.sns.data.db.SnsDatabase;
import io.wondrous.sns.data.events.store.EventsDao;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class TmgDataDbModule_ProvidesEventsDaoFactory implements Factory<EventsDao> {
    private final Provider<SnsDatabase> dbProvider;

    public TmgDataDbModule_ProvidesEventsDaoFactory(Provider<SnsDatabase> dbProvider) {
        this.dbProvider = dbProvider;
    }

    @Override
    public EventsDao get() {
        // Nothing is cached here, so any reuse comes from how the database provider is scoped.
        return providesEventsDao(dbProvider.get());
    }

    public static TmgDataDbModule_ProvidesEventsDaoFactory create(Provider<SnsDatabase> dbProvider) {
        return new TmgDataDbModule_ProvidesEventsDaoFactory(dbProvider);
    }

    public static EventsDao providesEventsDao(SnsDatabase database) {
        // checkNotNullFromProvides throws if the module returns null, so callers never receive a
        // null DAO.
        return Preconditions.checkNotNullFromProvides(TmgDataDbModule.providesEventsDao(database));
    }
}
