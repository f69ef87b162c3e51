/*
 * Supplies DebugConfigContainerCallbacks by calling the module's companion function on every get
 * and returning its result without a null check. create always returns the one shared instance of
 * this stateless factory.
 */
package com.selvetor.config.di;

import io.wondrous.sns.data.config.internal.DebugConfigContainerCallbacks;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DebugConfigCallbacksProvider implements Factory {
  @Override
  public DebugConfigContainerCallbacks get() {
    return provideDebugCallbacks();
  }

  public static DebugConfigCallbacksProvider create() {
    return InstanceHolder.INSTANCE;
  }

  public static DebugConfigContainerCallbacks provideDebugCallbacks() {
    return TmgConfigModule.Companion.maybeProvidesDebugCallbacks();
  }

  // The holder class is loaded on first use of create, which creates the shared instance.
  private static final class InstanceHolder {
    static final DebugConfigCallbacksProvider INSTANCE = new DebugConfigCallbacksProvider();
  }
}
