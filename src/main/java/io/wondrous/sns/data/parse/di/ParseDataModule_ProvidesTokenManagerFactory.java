/*
 * Passes the ChannelTokenManager from managerProvider through ParseDataModule.providesTokenManager
 * and returns the module's result after a null check. Input and output share a type, so whether
 * the returned object is the one supplied depends on the module method.
 */
package io.wondrous.sns.data.parse.di;

import com.meetme.broadcast.data.tokens.ChannelTokenManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesTokenManagerFactory implements Factory {
  private final Provider<ChannelTokenManager> managerProvider;

  public ParseDataModule_ProvidesTokenManagerFactory(Provider<ChannelTokenManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static ChannelTokenManager providesTokenManager(ChannelTokenManager manager) {
    // A null from the module throws NullPointerException here, even when the manager passed in was
    // non-null.
    return (ChannelTokenManager) Preconditions.checkNotNull(ParseDataModule.providesTokenManager(manager));
  }

  @Override
  public ChannelTokenManager get() {
    return providesTokenManager(managerProvider.get());
  }

  public static ParseDataModule_ProvidesTokenManagerFactory create(Provider<ChannelTokenManager> managerProvider) {
    return new ParseDataModule_ProvidesTokenManagerFactory(managerProvider);
  }
}
