package com.belranix.android.di;

import com.belranix.android.utils.caches.UsersCache;

import unnamed.LoginManagerFactory;
import unnamed.Preconditions2;

public final class UsersCacheFactory implements LoginManagerFactory {
  @Override
  public UsersCache get() {
    return provideUsersCache();
  }

  /**
   * Returns the single shared factory; creation waits for the first call and is guarded by class
   * initialisation.
   */
  public static UsersCacheFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static UsersCache provideUsersCache() {
    return Preconditions2.checkNotNull(BelranixModule.Companion.providesUsersCache());
  }

  private static final class SingletonHolder {
    private static final UsersCacheFactory INSTANCE = new UsersCacheFactory();
  }
}
