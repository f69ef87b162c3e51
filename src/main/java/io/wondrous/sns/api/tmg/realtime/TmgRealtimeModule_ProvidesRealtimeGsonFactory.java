/*
 * Supplies the realtime Gson from TmgRealtimeModule.providesRealtimeGson, which needs no
 * dependencies, through one shared factory object.
 */
package io.wondrous.sns.api.tmg.realtime;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgRealtimeModule_ProvidesRealtimeGsonFactory implements Factory {
  @Override
  public Gson get() {
    return providesRealtimeGson();
  }

  public static TmgRealtimeModule_ProvidesRealtimeGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson providesRealtimeGson() {
    return Preconditions.checkNotNull(TmgRealtimeModule.providesRealtimeGson());
  }

  /**
   * INSTANCE is created when create() first touches this holder, and JVM class initialization
   * makes that happen only once; get() still calls the module method each time.
   */
  private static final class InstanceHolder {
    private static final TmgRealtimeModule_ProvidesRealtimeGsonFactory INSTANCE = new TmgRealtimeModule_ProvidesRealtimeGsonFactory();
  }
}
