/*
 * Reads the broadcast id string from the injected Fragment through the module's static
 * providesBroadcastId, fetching the Fragment from its provider on each get().
 */
package io.wondrous.sns.broadcast.end.viewer;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndViewer_BroadcastEndViewerModule_ProvidesBroadcastIdFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public BroadcastEndViewer_BroadcastEndViewerModule_ProvidesBroadcastIdFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return providesBroadcastId(fragmentProvider.get());
  }

  public static BroadcastEndViewer_BroadcastEndViewerModule_ProvidesBroadcastIdFactory create(
      Provider<Fragment> fragmentProvider) {
    return new BroadcastEndViewer_BroadcastEndViewerModule_ProvidesBroadcastIdFactory(fragmentProvider);
  }

  public static String providesBroadcastId(Fragment fragment) {
    // A missing id makes injection fail with NullPointerException, so consumers can assume a
    // non-null broadcast id.
    return Preconditions.checkNotNull(BroadcastEndViewer.BroadcastEndViewerModule.providesBroadcastId(fragment));
  }
}
