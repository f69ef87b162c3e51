/*
 * Static helper that obtains the ProfileDao from the module's providesMemberDao on the given
 * database, throwing if the result is null.
 */
package sns.data.db.di;

import sns.data.db.internal.SnsDatabase;
import sns.data.db.profile.ProfileDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProfileDaoProvider implements Factory<ProfileDao> {
  public static ProfileDao providesProfileDao(SnsDatabase database) {
    return Preconditions.checkNotNullFromProvides(TmgDataDbModule.Companion.providesMemberDao(database));
  }
}
