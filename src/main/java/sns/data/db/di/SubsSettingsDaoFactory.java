package sns.data.db.di;

import javax.inject.Provider;

import sns.data.db.internal.SnsDatabase;
import sns.data.db.subs.SubsSettingsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that asks TmgDataDbModule for a SubsSettingsDao on the database from its
 * provider; every get repeats the lookup, since this class keeps no instance.
 */
public final class SubsSettingsDaoFactory implements Factory<SubsSettingsDao> {
  private final Provider<SnsDatabase> databaseProvider;

  public SubsSettingsDaoFactory(Provider<SnsDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static SubsSettingsDaoFactory create(Provider<SnsDatabase> databaseProvider) {
    return new SubsSettingsDaoFactory(databaseProvider);
  }

  public static SubsSettingsDao providesSubsSettingsDao(SnsDatabase database) {
    // A null result from the module throws NullPointerException here, so callers never get a null
    // DAO.
    return Preconditions.checkNotNullFromProvides(TmgDataDbModule.Companion.providesSubsSettingsDao(database));
  }

  @Override
  public SubsSettingsDao get() {
    return providesSubsSettingsDao(databaseProvider.get());
  }
}
