/*
 * Provides the streamer id String by passing the Fragment from its single provider to the module's
 * providesStreamerId. The static wrapper runs the same call and fails with a NullPointerException
 * on a null result.
 */
package io.wondrous.sns.broadcast.end.viewer.dialog;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndViewerAllViewers_BroadcastEndViewerAllViewersModule_ProvidesStreamerIdFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public BroadcastEndViewerAllViewers_BroadcastEndViewerAllViewersModule_ProvidesStreamerIdFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  /**
   * No value is cached. Each get reads the fragment provider again, then runs the module method.
   */
  @Override
  public String get() {
    return providesStreamerId(fragmentProvider.get());
  }

  public static BroadcastEndViewerAllViewers_BroadcastEndViewerAllViewersModule_ProvidesStreamerIdFactory create(
      Provider<Fragment> fragmentProvider) {
    return new BroadcastEndViewerAllViewers_BroadcastEndViewerAllViewersModule_ProvidesStreamerIdFactory(fragmentProvider);
  }

  public static String providesStreamerId(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(BroadcastEndViewerAllViewers.BroadcastEndViewerAllViewersModule.providesStreamerId(fragment));
  }
}
