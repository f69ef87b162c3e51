/*
 * Supplies Dagger with the NextDate messages Gson TypeAdapterFactory from
 * TmgRealtimeMessagesModule, through one shared factory instance that holds no state.
 */
package io.wondrous.sns.data.di;

import com.google.gson.TypeAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgRealtimeMessagesModule_ProvidesNextDateMessagesTypeAdapterFactory implements Factory<TypeAdapterFactory> {
  @Override
  public TypeAdapterFactory get() {
    // Each get() asks the module anew, and nothing is cached in this factory.
    return providesNextDateMessagesTypeAdapter();
  }

  public static TmgRealtimeMessagesModule_ProvidesNextDateMessagesTypeAdapterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TypeAdapterFactory providesNextDateMessagesTypeAdapter() {
    // Dagger's checkNotNull turns a null result into a NullPointerException.
    return Preconditions.checkNotNull(TmgRealtimeMessagesModule.providesNextDateMessagesTypeAdapter());
  }

  /**
   * The JVM creates INSTANCE only on first use, and class initialization keeps that thread-safe.
   */
  private static final class InstanceHolder {
    private static final TmgRealtimeMessagesModule_ProvidesNextDateMessagesTypeAdapterFactory INSTANCE = new TmgRealtimeMessagesModule_ProvidesNextDateMessagesTypeAdapterFactory();
  }
}
