package sns.data.db.di;

import sns.data.db.internal.SnsDatabase;
import sns.data.db.sharedchat.SharedChatDao;

import unnamed.Factory;
import unnamed.NonNullChecker;

/**
 * The component calls the static method directly with the database, once per request for the DAO.
 */
public abstract class SharedChatDaoProvider implements Factory<SharedChatDao> {
  public static SharedChatDao providesSharedChatDao(SnsDatabase database) {
    return NonNullChecker.checkNotNullFromProvides(TmgDataDbModule.Companion.providesSharedChatDao(database));
  }
}
