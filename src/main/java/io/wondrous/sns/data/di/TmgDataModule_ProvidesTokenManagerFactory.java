/*
 * Supplies a ChannelTokenManager by passing the one from the injected provider to
 * TmgDataModule.providesTokenManager. The input and output share the same type, and get() fetches
 * the input anew on every call.
 */
package io.wondrous.sns.data.di;

import com.meetme.broadcast.data.tokens.ChannelTokenManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesTokenManagerFactory implements Factory {
  private final Provider<ChannelTokenManager> managerProvider;

  public TmgDataModule_ProvidesTokenManagerFactory(Provider<ChannelTokenManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public ChannelTokenManager get() {
    return providesTokenManager(managerProvider.get());
  }

  public static TmgDataModule_ProvidesTokenManagerFactory create(
      Provider<ChannelTokenManager> managerProvider) {
    return new TmgDataModule_ProvidesTokenManagerFactory(managerProvider);
  }

  public static ChannelTokenManager providesTokenManager(ChannelTokenManager manager) {
    // Unlike the Companion variant, this calls the static method on TmgDataModule itself. A null
    // result throws a NullPointerException.
    return (ChannelTokenManager) Preconditions.checkNotNull(TmgDataModule.providesTokenManager(manager));
  }
}
