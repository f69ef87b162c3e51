/*
 * Supplies the is-following flag that the module's static providesIsFollowing reads from the
 * injected Fragment, resolving the Fragment on each get().
 */
package io.wondrous.sns.broadcast.end.viewer;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BroadcastEndViewer_BroadcastEndViewerModule_ProvidesIsFollowingFactory implements Factory<Boolean> {
  private final Provider<Fragment> fragmentProvider;

  public BroadcastEndViewer_BroadcastEndViewerModule_ProvidesIsFollowingFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Boolean get() {
    return providesIsFollowing(fragmentProvider.get());
  }

  public static BroadcastEndViewer_BroadcastEndViewerModule_ProvidesIsFollowingFactory create(
      Provider<Fragment> fragmentProvider) {
    return new BroadcastEndViewer_BroadcastEndViewerModule_ProvidesIsFollowingFactory(fragmentProvider);
  }

  public static boolean providesIsFollowing(Fragment fragment) {
    // The result is a primitive boolean, so there is nothing for checkNotNull to reject; get()
    // boxes it to Boolean.
    return BroadcastEndViewer.BroadcastEndViewerModule.providesIsFollowing(fragment);
  }
}
