/*
 * Supplies a ChannelTokenManager by taking one from the injected provider and passing it through
 * TmgDataModule.Companion.providesTokenManager. Each get() fetches that input again and keeps
 * nothing between calls.
 */
package io.wondrous.sns.data.di;

import com.meetme.broadcast.data.tokens.ChannelTokenManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_Companion_ProvidesTokenManagerFactory implements Factory {
  private final Provider<ChannelTokenManager> managerProvider;

  public TmgDataModule_Companion_ProvidesTokenManagerFactory(
      Provider<ChannelTokenManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public ChannelTokenManager get() {
    return providesTokenManager(managerProvider.get());
  }

  public static TmgDataModule_Companion_ProvidesTokenManagerFactory create(
      Provider<ChannelTokenManager> managerProvider) {
    return new TmgDataModule_Companion_ProvidesTokenManagerFactory(managerProvider);
  }

  public static ChannelTokenManager providesTokenManager(ChannelTokenManager manager) {
    // If the Companion module method returns null, this throws a NullPointerException, so the null
    // never reaches whoever asked for the manager.
    return (ChannelTokenManager) Preconditions.checkNotNull(TmgDataModule.Companion.providesTokenManager(manager));
  }
}
