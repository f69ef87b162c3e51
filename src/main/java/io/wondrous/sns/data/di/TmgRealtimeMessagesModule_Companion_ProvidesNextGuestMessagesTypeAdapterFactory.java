/*
 * Supplies Dagger with a Gson TypeAdapterFactory taken from the Companion object of
 * TmgRealtimeMessagesModule, through one shared factory instance that holds no state.
 */
package io.wondrous.sns.data.di;

import com.google.gson.TypeAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgRealtimeMessagesModule_Companion_ProvidesNextGuestMessagesTypeAdapterFactory implements Factory<TypeAdapterFactory> {
  @Override
  public TypeAdapterFactory get() {
    // Calls the module again on every request, so no adapter factory is cached here.
    return providesNextGuestMessagesTypeAdapter();
  }

  public static TmgRealtimeMessagesModule_Companion_ProvidesNextGuestMessagesTypeAdapterFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static TypeAdapterFactory providesNextGuestMessagesTypeAdapter() {
    // Dagger's checkNotNull throws a NullPointerException if the module returns null, so get()
    // never hands out null.
    return Preconditions.checkNotNull(TmgRealtimeMessagesModule.Companion.providesNextGuestMessagesTypeAdapter());
  }

  /**
   * The JVM initializes this holder only when INSTANCE is first read, so the singleton is created
   * lazily and thread-safely without locks.
   */
  private static final class InstanceHolder {
    private static final TmgRealtimeMessagesModule_Companion_ProvidesNextGuestMessagesTypeAdapterFactory INSTANCE = new TmgRealtimeMessagesModule_Companion_ProvidesNextGuestMessagesTypeAdapterFactory();
  }
}
