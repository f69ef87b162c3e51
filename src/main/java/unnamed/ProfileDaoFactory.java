/*
 * Exposes the database component's profile DAO to Dagger. get() takes the component from its
 * provider and passes it to providesProfileDao, which asks the shared SnsDatabaseServiceModule
 * instance for the DAO.
 */
package unnamed;

import javax.inject.Provider;

import sns.data.db.SnsDatabaseComponent;
import sns.data.db.di.SnsDatabaseServiceModule;
import sns.data.db.profile.ProfileDao;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Provides the profile DAO of the database component.
 */
public final class ProfileDaoFactory implements Factory<ProfileDao> {
    private final Provider<SnsDatabaseComponent> componentProvider;

    public ProfileDaoFactory(Provider<SnsDatabaseComponent> componentProvider) {
        this.componentProvider = componentProvider;
    }

    public static ProfileDaoFactory create(Provider<SnsDatabaseComponent> componentProvider) {
        return new ProfileDaoFactory(componentProvider);
    }

    public static ProfileDao providesProfileDao(SnsDatabaseComponent component) {
        // If the module returns null, checkNotNullFromProvides throws NullPointerException, so
        // callers never receive a null DAO.
        return Preconditions.checkNotNullFromProvides(SnsDatabaseServiceModule.INSTANCE.providesProfileDao(component));
    }

    @Override
    public ProfileDao get() {
        return providesProfileDao(componentProvider.get());
    }
}
