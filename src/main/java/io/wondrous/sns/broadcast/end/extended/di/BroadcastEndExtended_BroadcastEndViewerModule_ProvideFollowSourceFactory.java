/*
 * Hands Dagger the follow source string from the module's static provideFollowSource, through
 * get() or the static method; create() returns the single instance kept in InstanceHolder.
 */
package io.wondrous.sns.broadcast.end.extended.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndExtended_BroadcastEndViewerModule_ProvideFollowSourceFactory implements Factory<String> {
  @Override
  public String get() {
    return provideFollowSource();
  }

  public static BroadcastEndExtended_BroadcastEndViewerModule_ProvideFollowSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideFollowSource() {
    return Preconditions.checkNotNull(BroadcastEndExtended.BroadcastEndViewerModule.provideFollowSource());
  }

  private static final class InstanceHolder {
    /**
     * Class initialisation builds this once, on the first create() call.
     */
    private static final BroadcastEndExtended_BroadcastEndViewerModule_ProvideFollowSourceFactory INSTANCE = new BroadcastEndExtended_BroadcastEndViewerModule_ProvideFollowSourceFactory();
  }
}
