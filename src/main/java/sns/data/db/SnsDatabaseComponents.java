/*
 * Builds the object graph for the database layer. A builder collects the Android context and an
 * optional testing flag. The component then wires Dagger providers so that one database instance,
 * created on first use, feeds every DAO. The flag passes through the module's
 * providesEnableTesting before it reaches the database factory. The events data store and the
 * subscriptions DAO are cached, while the moments, profile and shared chat DAOs and the shared
 * chat storage are made again on each call.
 */
package sns.data.db;

import android.content.Context;

import javax.inject.Provider;

import sns.data.db.di.EventsDaoFactory;
import sns.data.db.di.MomentsDaoProvider;
import sns.data.db.di.ProfileDaoProvider;
import sns.data.db.di.SharedChatDaoProvider;
import sns.data.db.di.SnsDatabaseFactory;
import sns.data.db.di.SubsMetadataDaoFactory;
import sns.data.db.di.SubsSettingsDaoFactory;
import sns.data.db.di.SubsSubscribableDaoFactory;
import sns.data.db.di.SubsSubscriptionsDaoFactory;
import sns.data.db.di.SubsThemesDaoFactory;
import sns.data.db.events.EventsDao;
import sns.data.db.events.TmgEventsDataStore;
import sns.data.db.internal.SnsDatabase;
import sns.data.db.moments.MomentsDao;
import sns.data.db.profile.ProfileDao;
import sns.data.db.sharedchat.SharedChatDao;
import sns.data.db.sharedchat.TmgSharedChatLocalStorage;
import sns.data.db.subs.SubsMetadataDao;
import sns.data.db.subs.SubsSettingsDao;
import sns.data.db.subs.SubsSubscribableDao;
import sns.data.db.subs.SubsSubscriptionsDao;
import sns.data.db.subs.SubsThemesDao;
import sns.data.db.subs.SubscriptionsDao;

import unnamed.EventsDataStoreFactory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import sns.data.db.subs.SubscriptionsDao_Factory;

public final class SnsDatabaseComponents {
  private SnsDatabaseComponents() {
  }

  /**
   * Entry point for callers: the context must be set before build, while the testing flag may be
   * left unset.
   */
  public static SnsDatabaseComponent.Builder builder() {
    return new BuilderImpl();
  }

  private static final class BuilderImpl extends SnsDatabaseComponent.Builder {
    private Context context;

    private Boolean enableTesting;

    @Override
    public BuilderImpl context(Context context) {
      // A null context fails here with an exception rather than later at build time.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public BuilderImpl enableTesting(Boolean enableTesting) {
      // There is no null check, so an unset or null flag is carried into the graph as a nullable
      // instance.
      this.enableTesting = enableTesting;
      return this;
    }

    @Override
    public SnsDatabaseComponent build() {
      // Throws if context was never set; enableTesting has no such requirement.
      Preconditions.checkBuilderRequirement(context, Context.class);
      return new SnsDatabaseComponentImpl(context, enableTesting);
    }
  }

  private static final class SnsDatabaseComponentImpl implements SnsDatabaseComponent {
    private final SnsDatabaseComponentImpl self = this;

    private Provider<Context> contextProvider;

    private Provider<Boolean> enableTestingProvider;

    /**
     * Wraps the raw flag so every read goes through the module's providesEnableTesting.
     */
    private Provider<Boolean> testingEnabledProvider;

    private Provider<SnsDatabase> snsDatabaseProvider;

    private Provider<EventsDao> eventsDaoProvider;

    private Provider<TmgEventsDataStore> setOfEventsDataStoreProvider;

    private Provider<SubsSettingsDao> subsSettingsDaoProvider;

    private Provider<SubsThemesDao> subsThemesDaoProvider;

    private Provider<SubsSubscriptionsDao> subsSubscriptionsDaoProvider;

    private Provider<SubsMetadataDao> subsMetadataDaoProvider;

    private Provider<SubsSubscribableDao> subsSubscribableDaoProvider;

    private Provider<SubscriptionsDao> setOfSubsSubscriptionsDaoProvider;

    private SnsDatabaseComponentImpl(Context context, Boolean enableTesting) {
      initialize(context, enableTesting);
    }

    /**
     * Order matters: each create call captures the provider field as it is at that moment. A
     * provider must therefore be assigned before any provider that depends on it, or a null would
     * be captured.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Context context, final Boolean enableTesting) {
      this.contextProvider = InstanceFactory.create(context);
      this.enableTestingProvider = InstanceFactory.createNullable(enableTesting);
      this.testingEnabledProvider = EnableTestingFactory.create(enableTestingProvider);
      // DoubleCheck memoizes, so the database is built once, on the first get, and every DAO
      // factory below receives that same instance.
      this.snsDatabaseProvider = DoubleCheck.provider(SnsDatabaseFactory.create(contextProvider, testingEnabledProvider));
      this.eventsDaoProvider = EventsDaoFactory.create(snsDatabaseProvider);
      // Wrapped in DoubleCheck, like the database and the subscriptions DAO; the plain DAO
      // factories are not.
      this.setOfEventsDataStoreProvider = DoubleCheck.provider(EventsDataStoreFactory.create(eventsDaoProvider));
      // These five factories are not cached: each get asks the module for a DAO again, though
      // always from the single database.
      this.subsSettingsDaoProvider = SubsSettingsDaoFactory.create(snsDatabaseProvider);
      this.subsThemesDaoProvider = SubsThemesDaoFactory.create(snsDatabaseProvider);
      this.subsSubscriptionsDaoProvider = SubsSubscriptionsDaoFactory.create(snsDatabaseProvider);
      this.subsMetadataDaoProvider = SubsMetadataDaoFactory.create(snsDatabaseProvider);
      this.subsSubscribableDaoProvider = SubsSubscribableDaoFactory.create(snsDatabaseProvider);
      // The subscriptions DAO combines the database with the five plain DAO providers and, being
      // cached, is built only once per component.
      this.setOfSubsSubscriptionsDaoProvider = DoubleCheck.provider(SubscriptionsDao_Factory.create(snsDatabaseProvider, subsSettingsDaoProvider, subsThemesDaoProvider, subsSubscriptionsDaoProvider, subsMetadataDaoProvider, subsSubscribableDaoProvider));
    }

    @Override
    public TmgEventsDataStore eventsDataStore() {
      // Returns the same store on every call.
      return setOfEventsDataStoreProvider.get();
    }

    @Override
    public MomentsDao momentsDao() {
      // Not cached at component level: every call runs the module method again on the shared
      // database.
      return MomentsDaoProvider.providesMomentsDao(snsDatabaseProvider.get());
    }

    @Override
    public ProfileDao profileDao() {
      return ProfileDaoProvider.providesProfileDao(snsDatabaseProvider.get());
    }

    @Override
    public SharedChatDao sharedChatDao() {
      return SharedChatDaoProvider.providesSharedChatDao(snsDatabaseProvider.get());
    }

    @Override
    public TmgSharedChatLocalStorage sharedChatLocalStorage() {
      // Constructs a fresh local storage object on each call, all backed by the one database.
      return new TmgSharedChatLocalStorage(snsDatabaseProvider.get());
    }

    @Override
    public SubscriptionsDao subscriptionsDao() {
      return setOfSubsSubscriptionsDaoProvider.get();
    }
  }
}
