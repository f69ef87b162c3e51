/*
 * Supplies Dagger with the application-wide realtime-messages Gson TypeAdapterFactory from a
 * static method of TmgRealtimeMessagesModule, through one shared factory instance that holds no
 * state.
 */
package io.wondrous.sns.data.di;

import com.google.gson.TypeAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgRealtimeMessagesModule_ProvidesApplicationRealtimeMessagesTypeAdapterFactory implements Factory<TypeAdapterFactory> {
  @Override
  public TypeAdapterFactory get() {
    return providesApplicationRealtimeMessagesTypeAdapter();
  }

  public static TmgRealtimeMessagesModule_ProvidesApplicationRealtimeMessagesTypeAdapterFactory create(
      ) {
    // Every call returns the same object, because the factory keeps no fields.
    return InstanceHolder.INSTANCE;
  }

  public static TypeAdapterFactory providesApplicationRealtimeMessagesTypeAdapter() {
    // A null from the module becomes a NullPointerException here, never a null binding.
    return Preconditions.checkNotNull(TmgRealtimeMessagesModule.providesApplicationRealtimeMessagesTypeAdapter());
  }

  /**
   * The holder class is initialized lazily and thread-safely on the first access to INSTANCE.
   */
  private static final class InstanceHolder {
    private static final TmgRealtimeMessagesModule_ProvidesApplicationRealtimeMessagesTypeAdapterFactory INSTANCE = new TmgRealtimeMessagesModule_ProvidesApplicationRealtimeMessagesTypeAdapterFactory();
  }
}
