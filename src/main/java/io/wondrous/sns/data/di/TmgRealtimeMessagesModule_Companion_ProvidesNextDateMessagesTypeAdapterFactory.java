/*
 * Supplies the next date messages TypeAdapterFactory from TmgRealtimeMessagesModule.Companion
 * through one shared factory instance, since nothing needs to be injected.
 */
package io.wondrous.sns.data.di;

import com.google.gson.TypeAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgRealtimeMessagesModule_Companion_ProvidesNextDateMessagesTypeAdapterFactory implements Factory {
  @Override
  public TypeAdapterFactory get() {
    return providesNextDateMessagesTypeAdapter();
  }

  public static TmgRealtimeMessagesModule_Companion_ProvidesNextDateMessagesTypeAdapterFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static TypeAdapterFactory providesNextDateMessagesTypeAdapter() {
    // Each get() calls the module again, and a null adapter factory throws a NullPointerException
    // before any caller sees it.
    return (TypeAdapterFactory) Preconditions.checkNotNull(TmgRealtimeMessagesModule.Companion.providesNextDateMessagesTypeAdapter());
  }

  private static final class InstanceHolder {
    private static final TmgRealtimeMessagesModule_Companion_ProvidesNextDateMessagesTypeAdapterFactory INSTANCE = new TmgRealtimeMessagesModule_Companion_ProvidesNextDateMessagesTypeAdapterFactory();
  }
}
