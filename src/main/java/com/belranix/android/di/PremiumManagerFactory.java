/*
 * Dagger factory with no inputs returning the Belranix module's PremiumManager after a null check,
 * shared through a lazily loaded singleton holder.
 */
package com.belranix.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.PremiumManager;

public final class PremiumManagerFactory implements Factory {
  @Override
  public PremiumManager get() {
    // Each call goes back to the module; the factory stores no PremiumManager.
    return providePremiumManager();
  }

  public static PremiumManagerFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static PremiumManager providePremiumManager() {
    return Preconditions.checkNotNull(BelranixModule.Companion.providesPremiumManager());
  }

  private static final class SingletonHolder {
    private static final PremiumManagerFactory INSTANCE = new PremiumManagerFactory();
  }
}
