package sns.data.db.di;

import javax.inject.Provider;

import sns.data.db.internal.SnsDatabase;
import sns.data.db.subs.SubsThemesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that obtains a SubsThemesDao from TmgDataDbModule using the database from its
 * provider; no instance is stored, so each get calls the module again.
 */
public final class SubsThemesDaoFactory implements Factory<SubsThemesDao> {
  private final Provider<SnsDatabase> databaseProvider;

  public SubsThemesDaoFactory(Provider<SnsDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static SubsThemesDaoFactory create(Provider<SnsDatabase> databaseProvider) {
    return new SubsThemesDaoFactory(databaseProvider);
  }

  public static SubsThemesDao providesSubsThemesDao(SnsDatabase database) {
    // Throws NullPointerException if the module yields null, keeping a null DAO from reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(TmgDataDbModule.Companion.providesSubsThemesDao(database));
  }

  @Override
  public SubsThemesDao get() {
    return providesSubsThemesDao(databaseProvider.get());
  }
}
