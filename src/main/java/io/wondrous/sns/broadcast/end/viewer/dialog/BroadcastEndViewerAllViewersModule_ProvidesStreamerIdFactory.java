package io.wondrous.sns.broadcast.end.viewer.dialog;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the streamer id that the module reads from the fragment. The fragment is fetched again
 * on each get(), and the value passes through Preconditions.checkNotNull before the String cast.
 */
public final class BroadcastEndViewerAllViewersModule_ProvidesStreamerIdFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public BroadcastEndViewerAllViewersModule_ProvidesStreamerIdFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return providesStreamerId(fragmentProvider.get());
  }

  public static BroadcastEndViewerAllViewersModule_ProvidesStreamerIdFactory create(
      Provider<Fragment> fragmentProvider) {
    return new BroadcastEndViewerAllViewersModule_ProvidesStreamerIdFactory(fragmentProvider);
  }

  public static String providesStreamerId(Fragment fragment) {
    return (String) Preconditions.checkNotNull(BroadcastEndViewerAllViewersModule.providesStreamerId(fragment));
  }
}
