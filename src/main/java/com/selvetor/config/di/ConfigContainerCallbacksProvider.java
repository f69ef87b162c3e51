/*
 * Supplies the ConfigContainer.Callbacks object for the config component. It takes a logger-backed
 * callbacks object and a debug callbacks object from two injected providers and passes both to the
 * module's companion function. The factory keeps no cache of its own. DaggerTmgConfigComponent
 * wraps it in DoubleCheck, and that is what makes the result a single instance there.
 */
package com.selvetor.config.di;

import io.wondrous.sns.data.config.ConfigContainer;
import io.wondrous.sns.data.config.internal.DebugConfigContainerCallbacks;
import io.wondrous.sns.data.config.internal.SnsLoggerConfigContainerCallbacks;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfigContainerCallbacksProvider implements Factory {
  private final Provider<SnsLoggerConfigContainerCallbacks> callbacksProvider;

  private final Provider<DebugConfigContainerCallbacks> debugCallbacksProvider;

  public ConfigContainerCallbacksProvider(
      Provider<SnsLoggerConfigContainerCallbacks> callbacksProvider,
      Provider<DebugConfigContainerCallbacks> debugCallbacksProvider) {
    this.callbacksProvider = callbacksProvider;
    this.debugCallbacksProvider = debugCallbacksProvider;
  }

  @Override
  public ConfigContainer.Callbacks get() {
    // Both providers are resolved on every call, the logger callbacks first and then the debug
    // callbacks.
    return provideCallbacks(callbacksProvider.get(), debugCallbacksProvider.get());
  }

  public static ConfigContainerCallbacksProvider create(
      Provider<SnsLoggerConfigContainerCallbacks> callbacksProvider,
      Provider<DebugConfigContainerCallbacks> debugCallbacksProvider) {
    return new ConfigContainerCallbacksProvider(callbacksProvider, debugCallbacksProvider);
  }

  // Can be called directly with ready instances, skipping the providers.
  public static ConfigContainer.Callbacks provideCallbacks(
      SnsLoggerConfigContainerCallbacks callbacks, DebugConfigContainerCallbacks debugCallbacks) {
    // Rejects a null result from the module
    return Preconditions.checkNotNullFromProvides(TmgConfigModule.Companion.provideConfigContainerCallbacks(callbacks, debugCallbacks));
  }
}
