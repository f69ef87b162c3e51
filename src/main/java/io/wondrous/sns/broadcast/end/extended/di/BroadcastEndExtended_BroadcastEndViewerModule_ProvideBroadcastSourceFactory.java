/*
 * Hands Dagger the broadcast source string from the module's static provideBroadcastSource,
 * through either get() or the static method; create() always returns one shared instance, since
 * the factory has no dependencies or state.
 */
package io.wondrous.sns.broadcast.end.extended.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndExtended_BroadcastEndViewerModule_ProvideBroadcastSourceFactory implements Factory<String> {
  @Override
  public String get() {
    return provideBroadcastSource();
  }

  public static BroadcastEndExtended_BroadcastEndViewerModule_ProvideBroadcastSourceFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provideBroadcastSource() {
    // checkNotNull throws NullPointerException if the module returns null, so callers never
    // receive a null source.
    return Preconditions.checkNotNull(BroadcastEndExtended.BroadcastEndViewerModule.provideBroadcastSource());
  }

  private static final class InstanceHolder {
    private static final BroadcastEndExtended_BroadcastEndViewerModule_ProvideBroadcastSourceFactory INSTANCE = new BroadcastEndExtended_BroadcastEndViewerModule_ProvideBroadcastSourceFactory();
  }
}
