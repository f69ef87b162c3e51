/*
 * Exposes a boolean flag, read from the fragment by
 * BroadcastContestPreview.ComponentModule.providesIsBannerClickedByViewer, as a Provider<Boolean>.
 */
package io.wondrous.sns.broadcast.contest;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Declared with Boolean because the Provider type parameter must be a reference type, while the
 * module method returns a primitive.
 */
public final class BroadcastContestPreview_ComponentModule_ProvidesIsBannerClickedByViewerFactory implements Factory<Boolean> {
  private final Provider<Fragment> fragmentProvider;

  public BroadcastContestPreview_ComponentModule_ProvidesIsBannerClickedByViewerFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Boolean get() {
    // The primitive result is autoboxed here.
    return providesIsBannerClickedByViewer(fragmentProvider.get());
  }

  public static BroadcastContestPreview_ComponentModule_ProvidesIsBannerClickedByViewerFactory create(
      Provider<Fragment> fragmentProvider) {
    return new BroadcastContestPreview_ComponentModule_ProvidesIsBannerClickedByViewerFactory(fragmentProvider);
  }

  public static boolean providesIsBannerClickedByViewer(Fragment fragment) {
    // No null check is applied, because a primitive boolean cannot be null.
    return BroadcastContestPreview.ComponentModule.providesIsBannerClickedByViewer(fragment);
  }
}
