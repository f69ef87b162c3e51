/*
 * A Dagger factory that asks SnsDatabaseServiceModule for the database component, taking the
 * context from its provider at each get(). The static create and providesDatabaseComponent let
 * callers build the factory, or get the component directly, without holding an instance.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

import sns.data.db.SnsDatabaseComponent;
import sns.data.db.di.SnsDatabaseServiceModule;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Provides the database component that the service locator holds for the context.
 */
public final class DatabaseComponentFactory implements Factory<SnsDatabaseComponent> {
    private final Provider<Context> contextProvider;

    public DatabaseComponentFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static DatabaseComponentFactory create(Provider<Context> contextProvider) {
        return new DatabaseComponentFactory(contextProvider);
    }

    public static SnsDatabaseComponent providesDatabaseComponent(Context context) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // get() never hands out null.
        return Preconditions.checkNotNullFromProvides(SnsDatabaseServiceModule.INSTANCE.providesDatabaseComponent(context));
    }

    @Override
    public SnsDatabaseComponent get() {
        return providesDatabaseComponent(contextProvider.get());
    }
}
