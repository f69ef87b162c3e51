/*
 * Supplies Dagger with the NextGuest messages TypeAdapterFactory by calling
 * TmgRealtimeMessagesModule directly, not its Companion, through one shared factory instance that
 * holds no state.
 */
package io.wondrous.sns.data.di;

import com.google.gson.TypeAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgRealtimeMessagesModule_ProvidesNextGuestMessagesTypeAdapterFactory implements Factory<TypeAdapterFactory> {
  @Override
  public TypeAdapterFactory get() {
    return providesNextGuestMessagesTypeAdapter();
  }

  /**
   * One instance serves all callers because the factory has no state.
   */
  public static TmgRealtimeMessagesModule_ProvidesNextGuestMessagesTypeAdapterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TypeAdapterFactory providesNextGuestMessagesTypeAdapter() {
    // Throws NullPointerException if the module yields null, so no null adapter is bound.
    return Preconditions.checkNotNull(TmgRealtimeMessagesModule.providesNextGuestMessagesTypeAdapter());
  }

  /**
   * The holder class defers creating INSTANCE until first access, and thread safety comes from JVM
   * class initialization.
   */
  private static final class InstanceHolder {
    private static final TmgRealtimeMessagesModule_ProvidesNextGuestMessagesTypeAdapterFactory INSTANCE = new TmgRealtimeMessagesModule_ProvidesNextGuestMessagesTypeAdapterFactory();
  }
}
