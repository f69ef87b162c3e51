/*
 * A Dagger factory for the moments DAO. get() resolves the database component and asks
 * SnsDatabaseServiceModule for the DAO. The static providesMomentsDao lets callers do the same
 * with a component they already hold.
 */
package unnamed;

import javax.inject.Provider;

import sns.data.db.SnsDatabaseComponent;
import sns.data.db.di.SnsDatabaseServiceModule;
import sns.data.db.moments.MomentsDao;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Provides the moments DAO of the database component.
 */
public final class MomentsDaoFactory implements Factory<MomentsDao> {
    private final Provider<SnsDatabaseComponent> componentProvider;

    public MomentsDaoFactory(Provider<SnsDatabaseComponent> componentProvider) {
        this.componentProvider = componentProvider;
    }

    public static MomentsDaoFactory create(Provider<SnsDatabaseComponent> componentProvider) {
        return new MomentsDaoFactory(componentProvider);
    }

    public static MomentsDao providesMomentsDao(SnsDatabaseComponent component) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
        // null DAO is never handed out.
        return Preconditions.checkNotNullFromProvides(SnsDatabaseServiceModule.INSTANCE.providesMomentsDao(component));
    }

    @Override
    public MomentsDao get() {
        return providesMomentsDao(componentProvider.get());
    }
}
