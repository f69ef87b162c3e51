/*
 * Static helper that gets the SharedChatDao from TmgDataDbModule for the given database and throws
 * if the module returns null.
 */
package sns.data.db.di;

import sns.data.db.internal.SnsDatabase;
import sns.data.db.sharedchat.SharedChatDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SharedChatDaoProvider implements Factory<SharedChatDao> {
  public static SharedChatDao providesSharedChatDao(SnsDatabase database) {
    return Preconditions.checkNotNullFromProvides(TmgDataDbModule.Companion.providesSharedChatDao(database));
  }
}
