/*
 * Static helper that passes the database to TmgDataDbModule.providesMomentsDao and throws if it
 * returns null; the component calls it on every momentsDao request.
 */
package sns.data.db.di;

import sns.data.db.internal.SnsDatabase;
import sns.data.db.moments.MomentsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MomentsDaoProvider implements Factory<MomentsDao> {
  public static MomentsDao providesMomentsDao(SnsDatabase database) {
    return Preconditions.checkNotNullFromProvides(TmgDataDbModule.Companion.providesMomentsDao(database));
  }
}
