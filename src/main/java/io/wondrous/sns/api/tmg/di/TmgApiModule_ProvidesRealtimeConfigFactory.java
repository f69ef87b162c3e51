/*
 * Dagger factory for TmgRealtimeConfig; it has no dependencies, so create hands out one shared
 * instance, while each get() calls TmgApiModule.providesRealtimeConfig again and rejects null with
 * NullPointerException.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.realtime.TmgRealtimeConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesRealtimeConfigFactory implements Factory<TmgRealtimeConfig> {
  private static final TmgApiModule_ProvidesRealtimeConfigFactory INSTANCE = new TmgApiModule_ProvidesRealtimeConfigFactory();

  @Override
  public TmgRealtimeConfig get() {
    return Preconditions.checkNotNull(TmgApiModule.providesRealtimeConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgRealtimeConfig> create() {
    return INSTANCE;
  }

  /**
   * Calls the module method directly and skips the null check.
   */
  public static TmgRealtimeConfig proxyProvidesRealtimeConfig() {
    return TmgApiModule.providesRealtimeConfig();
  }
}
