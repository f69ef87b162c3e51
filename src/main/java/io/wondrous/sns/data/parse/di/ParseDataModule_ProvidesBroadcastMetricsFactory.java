/*
 * Supplies BroadcastMetricsStorage by delegating each get() to
 * ParseDataModule.providesBroadcastMetrics, with a null check. The factory has no state, so one
 * shared instance serves every caller.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesBroadcastMetricsFactory implements Factory<BroadcastMetricsStorage> {
  @Override
  public BroadcastMetricsStorage get() {
    return providesBroadcastMetrics();
  }

  public static ParseDataModule_ProvidesBroadcastMetricsFactory create() {
    // Every create() returns the same holder-initialized instance. DaggerParseDataComponent calls
    // create() twice and receives this one object both times.
    return InstanceHolder.INSTANCE;
  }

  public static BroadcastMetricsStorage providesBroadcastMetrics() {
    return Preconditions.checkNotNullFromProvides(ParseDataModule.providesBroadcastMetrics());
  }

  private static final class InstanceHolder {
    private static final ParseDataModule_ProvidesBroadcastMetricsFactory INSTANCE = new ParseDataModule_ProvidesBroadcastMetricsFactory();
  }
}
