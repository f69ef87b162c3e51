/*
 * Exposes TmgDataDbModule.providesSharedChatDao as a Factory, turning an SnsDatabase from its
 * provider into the shared-chat DAO on each request.
 */
package io.wondrous.sns.data.di;

import io.wondrous.sns.data.db.SnsDatabase;
import io.wondrous.sns.data.sharedchat.store.SharedChatDao;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class TmgDataDbModule_ProvidesSharedChatDaoFactory implements Factory<SharedChatDao> {
    private final Provider<SnsDatabase> dbProvider;

    public TmgDataDbModule_ProvidesSharedChatDaoFactory(Provider<SnsDatabase> dbProvider) {
        this.dbProvider = dbProvider;
    }

    @Override
    public SharedChatDao get() {
        // The database is requested anew on each get(), so this factory adds no caching of its
        // own.
        return providesSharedChatDao(dbProvider.get());
    }

    public static TmgDataDbModule_ProvidesSharedChatDaoFactory create(Provider<SnsDatabase> dbProvider) {
        return new TmgDataDbModule_ProvidesSharedChatDaoFactory(dbProvider);
    }

    public static SharedChatDao providesSharedChatDao(SnsDatabase database) {
        // The module result goes through checkNotNullFromProvides, which throws on null rather
        // than handing back an empty DAO.
        return Preconditions.checkNotNullFromProvides(TmgDataDbModule.providesSharedChatDao(database));
    }
}
