/*
 * Supplies BroadcastMetricsStorage from TmgDataModule.Companion.providesBroadcastMetrics, which
 * takes no inputs. On each get(), the module's result passes through checkNotNull.
 */
package io.wondrous.sns.data.di;

import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_Companion_ProvidesBroadcastMetricsFactory
    implements Factory<BroadcastMetricsStorage> {
  @Override
  public BroadcastMetricsStorage get() {
    return providesBroadcastMetrics();
  }

  public static TmgDataModule_Companion_ProvidesBroadcastMetricsFactory create() {
    // The factory keeps no state, so create() returns one shared instance that the holder class
    // builds on first use.
    return InstanceHolder.INSTANCE;
  }

  public static BroadcastMetricsStorage providesBroadcastMetrics() {
    return Preconditions.checkNotNull(
        TmgDataModule.Companion.providesBroadcastMetrics());
  }

  private static final class InstanceHolder {
    private static final TmgDataModule_Companion_ProvidesBroadcastMetricsFactory INSTANCE = new TmgDataModule_Companion_ProvidesBroadcastMetricsFactory();
  }
}
