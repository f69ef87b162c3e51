/*
 * Supplies TmgSharedChatLocalStorage to the dependency graph: get() takes the database component
 * from its provider and passes it to the service module's providesSharedChatLocalStorage. The
 * static method serves a caller that already has a component.
 */
package unnamed;

import javax.inject.Provider;

import sns.data.db.SnsDatabaseComponent;
import sns.data.db.di.SnsDatabaseServiceModule;
import sns.data.db.sharedchat.TmgSharedChatLocalStorage;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Provides the shared chat local storage of the database component.
 */
public final class SharedChatLocalStorageFactory implements Factory<TmgSharedChatLocalStorage> {
    private final Provider<SnsDatabaseComponent> componentProvider;

    public SharedChatLocalStorageFactory(Provider<SnsDatabaseComponent> componentProvider) {
        this.componentProvider = componentProvider;
    }

    public static SharedChatLocalStorageFactory create(Provider<SnsDatabaseComponent> componentProvider) {
        return new SharedChatLocalStorageFactory(componentProvider);
    }

    public static TmgSharedChatLocalStorage providesSharedChatLocalStorage(SnsDatabaseComponent component) {
        // A null from the module becomes a NullPointerException here, so no null storage is
        // returned.
        return Preconditions.checkNotNullFromProvides(SnsDatabaseServiceModule.INSTANCE.providesSharedChatLocalStorage(component));
    }

    @Override
    public TmgSharedChatLocalStorage get() {
        // The component is requested from the provider on each get(); any reuse depends on that
        // provider.
        return providesSharedChatLocalStorage(componentProvider.get());
    }
}
