/*
 * Supplies the shared chat DAO to the dependency graph: get() takes the database component from
 * its provider and hands it to the service module's provides method. The static
 * providesSharedChatDao does the same for a caller that already holds a component.
 */
package unnamed;

import javax.inject.Provider;

import sns.data.db.SnsDatabaseComponent;
import sns.data.db.di.SnsDatabaseServiceModule;
import sns.data.db.sharedchat.SharedChatDao;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Provides the shared chat DAO of the database component.
 */
public final class SharedChatDaoFactory implements Factory<SharedChatDao> {
    private final Provider<SnsDatabaseComponent> componentProvider;

    public SharedChatDaoFactory(Provider<SnsDatabaseComponent> componentProvider) {
        this.componentProvider = componentProvider;
    }

    public static SharedChatDaoFactory create(Provider<SnsDatabaseComponent> componentProvider) {
        return new SharedChatDaoFactory(componentProvider);
    }

    public static SharedChatDao providesSharedChatDao(SnsDatabaseComponent component) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
        // null DAO never reaches the caller.
        return Preconditions.checkNotNullFromProvides(SnsDatabaseServiceModule.INSTANCE.providesSharedChatDao(component));
    }

    @Override
    public SharedChatDao get() {
        return providesSharedChatDao(componentProvider.get());
    }
}
