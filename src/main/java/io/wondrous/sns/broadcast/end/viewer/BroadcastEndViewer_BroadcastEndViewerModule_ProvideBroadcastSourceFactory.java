/*
 * Supplies the viewer module's broadcast source string from
 * BroadcastEndViewer.BroadcastEndViewerModule.provideBroadcastSource, with no dependencies;
 * create() returns one shared instance held by InstanceHolder.
 */
package io.wondrous.sns.broadcast.end.viewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndViewer_BroadcastEndViewerModule_ProvideBroadcastSourceFactory implements Factory<String> {
  @Override
  public String get() {
    return provideBroadcastSource();
  }

  public static BroadcastEndViewer_BroadcastEndViewerModule_ProvideBroadcastSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideBroadcastSource() {
    // A null source from the module stops injection with NullPointerException.
    return Preconditions.checkNotNull(BroadcastEndViewer.BroadcastEndViewerModule.provideBroadcastSource());
  }

  private static final class InstanceHolder {
    private static final BroadcastEndViewer_BroadcastEndViewerModule_ProvideBroadcastSourceFactory INSTANCE = new BroadcastEndViewer_BroadcastEndViewerModule_ProvideBroadcastSourceFactory();
  }
}
