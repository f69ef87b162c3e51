package unnamed;

import javax.inject.Provider;

import sns.data.db.SnsDatabaseComponent;
import sns.data.db.di.SnsDatabaseServiceModule;
import sns.data.db.events.EventsDao;
import sns.data.db.events.TmgEventsDataStore;
import sns.data.db.events.TmgEventsDbDataStore;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Provides the events data store. Inside the database component it is built over the events DAO;
 * outside it, the data component asks the database component found through the service locator.
 * Which of the two applies follows from what the given provider supplies.
 */
public final class EventsDataStoreFactory implements Factory<TmgEventsDataStore> {
    private final Provider<?> sourceProvider;

    public EventsDataStoreFactory(Provider<?> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static EventsDataStoreFactory create(Provider<?> sourceProvider) {
        return new EventsDataStoreFactory(sourceProvider);
    }

    public static TmgEventsDataStore newInstance(EventsDao dao) {
        return new TmgEventsDbDataStore(dao);
    }

    public static TmgEventsDataStore providesEventsDataStore(SnsDatabaseComponent component) {
        return Preconditions.checkNotNullFromProvides(SnsDatabaseServiceModule.INSTANCE.providesEventsDataStore(component));
    }

    @Override
    public TmgEventsDataStore get() {
        Object source = sourceProvider.get();
        if (source instanceof EventsDao) {
            return newInstance((EventsDao) source);
        }
        return providesEventsDataStore((SnsDatabaseComponent) source);
    }
}
