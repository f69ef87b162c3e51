/*
 * Supplies ConfigContainer.Callbacks by delegating to
 * TmgDataModule.provideConfigContainerCallbacks with logger callbacks and a debug callbacks
 * provider. get() resolves the logger callbacks at once but passes the debug provider itself,
 * which leaves it to the module method whether and when debug callbacks are obtained. If the
 * module method returns null, get() fails. The static proxy method calls the module directly with
 * no null check.
 */
package io.wondrous.sns.data.di;

import io.wondrous.sns.data.config.ConfigContainer;
import io.wondrous.sns.data.config.internal.DebugConfigContainerCallbacks;
import io.wondrous.sns.data.config.internal.SnsLoggerConfigContainerCallbacks;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvideConfigContainerCallbacksFactory implements Factory<ConfigContainer.Callbacks> {
  private final Provider<SnsLoggerConfigContainerCallbacks> loggerCallbacksProvider;

  private final Provider<DebugConfigContainerCallbacks> debugCallbacksProvider;

  public TmgDataModule_ProvideConfigContainerCallbacksFactory(Provider<SnsLoggerConfigContainerCallbacks> loggerCallbacksProvider, Provider<DebugConfigContainerCallbacks> debugCallbacksProvider) {
    this.loggerCallbacksProvider = loggerCallbacksProvider;
    this.debugCallbacksProvider = debugCallbacksProvider;
  }

  @Override
  public ConfigContainer.Callbacks get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null.
    return Preconditions.checkNotNull(
        TmgDataModule.provideConfigContainerCallbacks(loggerCallbacksProvider.get(), debugCallbacksProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the two providers; nothing is resolved until get() is called.
   */
  public static Factory<ConfigContainer.Callbacks> create(Provider<SnsLoggerConfigContainerCallbacks> loggerCallbacksProvider, Provider<DebugConfigContainerCallbacks> debugCallbacksProvider) {
    return new TmgDataModule_ProvideConfigContainerCallbacksFactory(loggerCallbacksProvider, debugCallbacksProvider);
  }

  /** Proxies {@link TmgDataModule#provideConfigContainerCallbacks}. */
  public static ConfigContainer.Callbacks proxyProvideConfigContainerCallbacks(SnsLoggerConfigContainerCallbacks loggerCallbacks, Provider<DebugConfigContainerCallbacks> debugCallbacksProvider) {
    return TmgDataModule.provideConfigContainerCallbacks(loggerCallbacks, debugCallbacksProvider);
  }
}
