/*
 * Supplies the application realtime messages TypeAdapterFactory from
 * TmgRealtimeMessagesModule.Companion. It is the same single TypeAdapterFactory type that the Gson
 * factory accepts as its application input.
 */
package io.wondrous.sns.data.di;

import com.google.gson.TypeAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgRealtimeMessagesModule_Companion_ProvidesApplicationRealtimeMessagesTypeAdapterFactory implements Factory {
  @Override
  public TypeAdapterFactory get() {
    return providesApplicationRealtimeMessagesTypeAdapter();
  }

  public static TmgRealtimeMessagesModule_Companion_ProvidesApplicationRealtimeMessagesTypeAdapterFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static TypeAdapterFactory providesApplicationRealtimeMessagesTypeAdapter() {
    return (TypeAdapterFactory) Preconditions.checkNotNull(TmgRealtimeMessagesModule.Companion.providesApplicationRealtimeMessagesTypeAdapter());
  }

  /**
   * INSTANCE is built once, when create() first touches this holder, and every create() call
   * returns that same object.
   */
  private static final class InstanceHolder {
    private static final TmgRealtimeMessagesModule_Companion_ProvidesApplicationRealtimeMessagesTypeAdapterFactory INSTANCE = new TmgRealtimeMessagesModule_Companion_ProvidesApplicationRealtimeMessagesTypeAdapterFactory();
  }
}
