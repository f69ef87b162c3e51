/*
 * Supplies the viewer module's follow source string from its static provideFollowSource. get() and
 * the static method give the same value, and create() reuses one stateless instance.
 */
package io.wondrous.sns.broadcast.end.viewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndViewer_BroadcastEndViewerModule_ProvideFollowSourceFactory implements Factory<String> {
  @Override
  public String get() {
    return provideFollowSource();
  }

  public static BroadcastEndViewer_BroadcastEndViewerModule_ProvideFollowSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideFollowSource() {
    return Preconditions.checkNotNull(BroadcastEndViewer.BroadcastEndViewerModule.provideFollowSource());
  }

  private static final class InstanceHolder {
    /**
     * This is built once, when create() first initialises the holder class.
     */
    private static final BroadcastEndViewer_BroadcastEndViewerModule_ProvideFollowSourceFactory INSTANCE = new BroadcastEndViewer_BroadcastEndViewerModule_ProvideFollowSourceFactory();
  }
}
