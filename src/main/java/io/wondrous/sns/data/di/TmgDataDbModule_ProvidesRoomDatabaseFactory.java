/*
 * Adapts TmgDataDbModule.providesRoomDatabase to a Factory that builds the database from whatever
 * Context its provider supplies.
 */
package io.wondrous.sns.data.di;

import android.content.Context;

import io.wondrous.sns.data.db.SnsDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class TmgDataDbModule_ProvidesRoomDatabaseFactory implements Factory<SnsDatabase> {
    private final Provider<Context> contextProvider;

    public TmgDataDbModule_ProvidesRoomDatabaseFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SnsDatabase get() {
        // The factory keeps no database of its own; a Context is fetched from the provider on
        // every call.
        return providesRoomDatabase(contextProvider.get());
    }

    public static TmgDataDbModule_ProvidesRoomDatabaseFactory create(Provider<Context> contextProvider) {
        return new TmgDataDbModule_ProvidesRoomDatabaseFactory(contextProvider);
    }

    public static SnsDatabase providesRoomDatabase(Context context) {
        // A null from the module method fails here with an exception instead of reaching callers.
        return Preconditions.checkNotNullFromProvides(TmgDataDbModule.providesRoomDatabase(context));
    }
}
