/*
 * Dagger factory for SubscriptionsDao. It holds a provider for the database and one for each of
 * the five subscription DAOs. get() takes one value from each provider in that fixed order and
 * hands them to newInstance, which calls SubscriptionsDao's constructor. create() only builds the
 * factory from the six providers, while newInstance lets callers build the DAO from ready
 * instances without any providers.
 */
package sns.data.db.subs;

import javax.inject.Provider;

import dagger.internal.Factory;
import sns.data.db.internal.SnsDatabase;

/**
 * Builds the subscriptions DAO over the database and the five subscription DAOs it combines.
 */
public final class SubscriptionsDao_Factory implements Factory<SubscriptionsDao> {
  private final Provider<SnsDatabase> databaseProvider;

  private final Provider<SubsSettingsDao> settingsDaoProvider;

  private final Provider<SubsThemesDao> themesDaoProvider;

  private final Provider<SubsSubscriptionsDao> subscriptionsDaoProvider;

  private final Provider<SubsMetadataDao> metadataDaoProvider;

  private final Provider<SubsSubscribableDao> subscribableDaoProvider;

  public SubscriptionsDao_Factory(Provider<SnsDatabase> databaseProvider,
      Provider<SubsSettingsDao> settingsDaoProvider, Provider<SubsThemesDao> themesDaoProvider,
      Provider<SubsSubscriptionsDao> subscriptionsDaoProvider,
      Provider<SubsMetadataDao> metadataDaoProvider,
      Provider<SubsSubscribableDao> subscribableDaoProvider) {
    this.databaseProvider = databaseProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.themesDaoProvider = themesDaoProvider;
    this.subscriptionsDaoProvider = subscriptionsDaoProvider;
    this.metadataDaoProvider = metadataDaoProvider;
    this.subscribableDaoProvider = subscribableDaoProvider;
  }

  @Override
  public SubscriptionsDao get() {
    // Asks each provider again on every call and builds a new SubscriptionsDao, caching nothing,
    // so whether the parts are shared depends on how the providers are scoped.
    return newInstance(databaseProvider.get(), settingsDaoProvider.get(), themesDaoProvider.get(),
        subscriptionsDaoProvider.get(), metadataDaoProvider.get(), subscribableDaoProvider.get());
  }

  public static SubscriptionsDao_Factory create(Provider<SnsDatabase> databaseProvider,
      Provider<SubsSettingsDao> settingsDaoProvider, Provider<SubsThemesDao> themesDaoProvider,
      Provider<SubsSubscriptionsDao> subscriptionsDaoProvider,
      Provider<SubsMetadataDao> metadataDaoProvider,
      Provider<SubsSubscribableDao> subscribableDaoProvider) {
    return new SubscriptionsDao_Factory(databaseProvider, settingsDaoProvider, themesDaoProvider,
        subscriptionsDaoProvider, metadataDaoProvider, subscribableDaoProvider);
  }

  /**
   * Passes its arguments to the constructor in the same order, so the parameter order must match
   * SubscriptionsDao's constructor.
   */
  public static SubscriptionsDao newInstance(SnsDatabase database, SubsSettingsDao settingsDao,
      SubsThemesDao themesDao, SubsSubscriptionsDao subscriptionsDao, SubsMetadataDao metadataDao,
      SubsSubscribableDao subscribableDao) {
    return new SubscriptionsDao(database, settingsDao, themesDao, subscriptionsDao, metadataDao,
        subscribableDao);
  }
}
