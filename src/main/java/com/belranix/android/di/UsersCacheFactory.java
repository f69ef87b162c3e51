/*
 * Dagger factory with no inputs whose get() returns the Belranix module's UsersCache, throwing
 * NullPointerException if the module returns null.
 */
package com.belranix.android.di;

import com.belranix.android.utils.caches.UsersCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UsersCacheFactory implements Factory {
  @Override
  public UsersCache get() {
    return provideUsersCache();
  }

  public static UsersCacheFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static UsersCache provideUsersCache() {
    return Preconditions.checkNotNull(BelranixModule.Companion.providesUsersCache());
  }

  private static final class SingletonHolder {
    /**
     * Built when create() first loads this holder, then reused.
     */
    private static final UsersCacheFactory INSTANCE = new UsersCacheFactory();
  }
}
