/*
 * Supplies BroadcastMetricsStorage from TmgDataModule.providesBroadcastMetrics through one shared
 * factory instance, since no inputs are needed.
 */
package io.wondrous.sns.data.di;

import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesBroadcastMetricsFactory implements Factory {
  @Override
  public BroadcastMetricsStorage get() {
    return providesBroadcastMetrics();
  }

  public static TmgDataModule_ProvidesBroadcastMetricsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BroadcastMetricsStorage providesBroadcastMetrics() {
    // Each call goes back to the module, so whether the same storage comes back each time is
    // decided there, not here. A null result throws a NullPointerException.
    return (BroadcastMetricsStorage) Preconditions.checkNotNull(TmgDataModule.providesBroadcastMetrics());
  }

  private static final class InstanceHolder {
    private static final TmgDataModule_ProvidesBroadcastMetricsFactory INSTANCE = new TmgDataModule_ProvidesBroadcastMetricsFactory();
  }
}
