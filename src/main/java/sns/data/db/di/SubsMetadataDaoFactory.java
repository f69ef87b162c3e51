package sns.data.db.di;

import javax.inject.Provider;

import sns.data.db.internal.SnsDatabase;
import sns.data.db.subs.SubsMetadataDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory yielding a SubsMetadataDao from the database provider via TmgDataDbModule;
 * nothing is cached here, so each get fetches the database and calls the module again.
 */
public final class SubsMetadataDaoFactory implements Factory<SubsMetadataDao> {
  private final Provider<SnsDatabase> databaseProvider;

  public SubsMetadataDaoFactory(Provider<SnsDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static SubsMetadataDaoFactory create(Provider<SnsDatabase> databaseProvider) {
    return new SubsMetadataDaoFactory(databaseProvider);
  }

  public static SubsMetadataDao providesSubsMetadataDao(SnsDatabase database) {
    // Throws NullPointerException if the module returns null, so callers never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(TmgDataDbModule.Companion.providesSubsMetadataDao(database));
  }

  @Override
  public SubsMetadataDao get() {
    return providesSubsMetadataDao(databaseProvider.get());
  }
}
