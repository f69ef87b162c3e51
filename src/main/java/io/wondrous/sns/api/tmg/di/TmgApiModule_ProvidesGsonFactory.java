/*
 * Provides a Gson via TmgApiModule.providesGson, which takes no inputs, so one shared factory
 * object is enough. create returns that shared instance, and get and the static providesGson both
 * lead to the same module call.
 */
package io.wondrous.sns.api.tmg.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return providesGson();
  }

  public static TmgApiModule_ProvidesGsonFactory create() {
    // The holder class is loaded, and INSTANCE built, only when this line first runs.
    return InstanceHolder.INSTANCE;
  }

  public static Gson providesGson() {
    return Preconditions.checkNotNull(TmgApiModule.providesGson());
  }

  /**
   * Nesting the field here delays creating the factory until create is first called.
   */
  private static final class InstanceHolder {
    private static final TmgApiModule_ProvidesGsonFactory INSTANCE =
        new TmgApiModule_ProvidesGsonFactory();
  }
}
